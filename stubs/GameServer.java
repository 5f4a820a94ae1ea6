// A plain stand-in for the game's server, not the server itself: it serves the screens and player
// states written in a data file and prints every request it gets. No answer is written in this
// code; all comes from the file. Run: java stubs/GameServer.java <port> <data file> [<tab> [<arg>]]
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class GameServer {

    /** One screen of the data file: its key, the player's state for it and the screen itself. */
    static final class Block {
        int tab;
        Integer arg;
        byte[] state;
        byte[] screen;
    }

    public static void main(String[] args) throws IOException {
        List<Block> blocks = parse(Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8));
        Block first = args.length > 2 ? find(blocks, Integer.parseInt(args[2]), args.length > 3 ? Integer.valueOf(args[3]) : null) : blocks.get(0);
        if (first == null) {
            throw new IllegalArgumentException("no block for " + args[2]);
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("listening on " + server.getLocalPort());
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket, blocks, first)).start();
        }
    }

    /** Sends the first block, then prints each request and answers one that keys a block. */
    static void serve(Socket socket, List<Block> blocks, Block first) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            send(out, first);
            while (true) {
                int cmd = in.readInt();
                int arg = in.readInt();
                int arg2 = in.readInt();
                String text = in.readUTF();
                System.out.println(cmd + " " + arg + " " + arg2 + " " + text);
                Block block = find(blocks, cmd, arg);
                if (block != null) {
                    send(out, block);
                }
            }
        } catch (IOException e) {
            System.out.println("closed: " + e.getMessage());
        }
    }

    /** A block whose tab is cmd and whose argument, where it names one, is arg (null: any). */
    static Block find(List<Block> blocks, int cmd, Integer arg) {
        for (Block b : blocks) {
            if (b.tab == cmd && (b.arg == null || arg == null || b.arg.equals(arg))) {
                return b;
            }
        }
        return null;
    }

    static void send(DataOutputStream out, Block block) throws IOException {
        for (byte[] message : new byte[][] {block.state, block.screen}) {
            out.writeInt(message.length);
            out.write(message);
        }
        out.flush();
    }

    /** Reads the blocks of the data file; the README gives its format. */
    static List<Block> parse(List<String> lines) throws IOException {
        List<Block> blocks = new ArrayList<>();
        Block block = null;
        ByteArrayOutputStream panels = null;
        DataOutputStream screen = null;
        ByteArrayOutputStream rows = null;
        int panelCount = 0;
        int rowCount = 0;
        String[] columns = {};
        String[] list = null;
        String header = null;
        for (String raw : lines) {
            String line = raw.trim();
            String[] words = line.split("\\s+");
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (list != null && !words[0].equals("columns") && !words[0].equals("header") && !words[0].equals("row")) {
                endList(screen, list, header, columns, rows, rowCount);
                list = null;
            }
            switch (words[0]) {
                case "screen":
                    if (block != null) {
                        block.screen = endScreen(block, panels, panelCount);
                    }
                    block = new Block();
                    block.tab = Integer.parseInt(words[1]);
                    block.arg = words.length > 2 ? Integer.valueOf(words[2]) : null;
                    blocks.add(block);
                    panels = new ByteArrayOutputStream();
                    screen = new DataOutputStream(panels);
                    panelCount = 0;
                    break;
                case "state": {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    DataOutputStream state = new DataOutputStream(bytes);
                    state.writeByte(1);
                    state.writeInt(Integer.parseInt(words[1]));
                    state.writeByte(Integer.parseInt(words[2]));
                    state.writeByte(Integer.parseInt(words[3]));
                    state.writeByte(Integer.parseInt(words[4]));
                    state.writeShort(Integer.parseInt(words[5]));
                    state.writeShort(Integer.parseInt(words[6]));
                    state.writeByte(Integer.parseInt(words[7]));
                    state.writeInt(Integer.parseInt(words[8]));
                    state.writeByte(Integer.parseInt(words[9]));
                    state.writeByte(Integer.parseInt(words[10]));
                    block.state = bytes.toByteArray();
                    break;
                }
                case "info":
                    screen.writeByte(0);
                    screen.writeUTF(rest(line, 2));
                    screen.writeInt(Integer.decode(words[1]));
                    panelCount++;
                    break;
                case "text":
                    screen.writeByte(1);
                    screen.writeUTF(rest(line, 1));
                    panelCount++;
                    break;
                case "list":
                    list = words;
                    header = null;
                    columns = new String[0];
                    rows = new ByteArrayOutputStream();
                    rowCount = 0;
                    panelCount++;
                    break;
                case "columns":
                    columns = rest(line, 1).split("\\s+");
                    break;
                case "header":
                    header = rest(line, 1);
                    break;
                case "row":
                    writeRow(new DataOutputStream(rows), line);
                    rowCount++;
                    break;
                default:
                    throw new IOException("unknown line: " + line);
            }
        }
        if (list != null) {
            endList(screen, list, header, columns, rows, rowCount);
        }
        if (block != null) {
            block.screen = endScreen(block, panels, panelCount);
        }
        return blocks;
    }

    /** The text after the first n words of a line. */
    static String rest(String line, int n) {
        String[] parts = line.split("\\s+", n + 1);
        return parts.length > n ? parts[n] : "";
    }

    static byte[] endScreen(Block block, ByteArrayOutputStream panels, int panelCount) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(2);
        out.writeInt(block.tab);
        out.writeByte(panelCount);
        out.write(panels.toByteArray());
        return bytes.toByteArray();
    }

    /** list kind menuType fixed|free height; columns: widths, a trailing c centres a column. */
    static void endList(DataOutputStream screen, String[] list, String header, String[] columns, ByteArrayOutputStream rows, int rowCount) throws IOException {
        screen.writeByte(2);
        screen.writeByte(Integer.parseInt(list[1]));
        screen.writeByte(Integer.parseInt(list[2]));
        screen.writeBoolean(list[3].equals("fixed"));
        screen.writeShort(Integer.parseInt(list[4]));
        screen.writeByte(columns.length);
        for (String column : columns) {
            screen.writeShort(Integer.parseInt(column.replace("c", "")));
        }
        for (String column : columns) {
            screen.writeBoolean(column.endsWith("c"));
        }
        screen.writeBoolean(header != null);
        if (header != null) {
            writeRow(screen, "row 0 0 1 0 0 0 0 0 | " + header);
        }
        screen.writeShort(rowCount);
        screen.write(rows.toByteArray());
    }

    /**
     * row id camp online rank tileX tileY value state | cell | cell ...; a cell is style:text
     * (a label, style 0 or 2) or @WxH (a blank image).
     */
    static void writeRow(DataOutputStream out, String line) throws IOException {
        String[] parts = line.split("\\|", -1);
        String[] words = parts[0].trim().split("\\s+");
        out.writeInt(Integer.parseInt(words[1]));
        out.writeByte(Integer.parseInt(words[2]));
        out.writeBoolean(words[3].equals("1"));
        out.writeInt(Integer.parseInt(words[4]));
        out.writeShort(Integer.parseInt(words[5]));
        out.writeShort(Integer.parseInt(words[6]));
        out.writeInt(Integer.parseInt(words[7]));
        out.writeByte(Integer.parseInt(words[8]));
        out.writeByte(parts.length - 1);
        for (int i = 1; i < parts.length; i++) {
            String cell = parts[i].trim();
            if (cell.startsWith("@")) {
                String[] size = cell.substring(1).split("x");
                out.writeByte(1);
                out.writeShort(Integer.parseInt(size[0]));
                out.writeShort(Integer.parseInt(size[1]));
            } else {
                out.writeByte(0);
                out.writeUTF(cell.substring(cell.indexOf(':') + 1));
                out.writeByte(Integer.parseInt(cell.substring(0, cell.indexOf(':'))));
            }
        }
    }
}
