import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;

/**
 * Starts the stand-in server with the sample data and the game headless through GameMidlet, as
 * the README's start command does, and drives it with keys and taps.
 */
public class GameFixture {

    public static final int UP = Canvas.UP;
    public static final int DOWN = Canvas.DOWN;
    public static final int FIRE = Canvas.FIRE;
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;

    private static final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
    private static boolean started;
    /** The screen shown after the start. */
    static TabHost firstScreen;

    @BeforeClass
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        String java = System.getProperty("java.home") + "/bin/java";
        final Process server = new ProcessBuilder(java, "stubs/GameServer.java", "0", "stubs/sample.txt").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String listening = out.readLine();
        String port = listening.substring(listening.lastIndexOf(' ') + 1);
        Thread reader = new Thread(() -> {
            try {
                for (String line = out.readLine(); line != null; line = out.readLine()) {
                    requests.add(line);
                }
            } catch (Exception e) {
                requests.add("reader: " + e);
            }
        });
        reader.setDaemon(true);
        reader.start();
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        String text = new String(Files.readAllBytes(Paths.get("game.jad")), StandardCharsets.UTF_8);
        Files.write(jad.toPath(), text.replace("localhost:7070", "localhost:" + port).getBytes(StandardCharsets.UTF_8));
        org.microemu.app.Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "GameMidlet", "--propertiesjad", jad.getPath()});
        for (int i = 0; i < 100 && GameCanvas.tabHost == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull("no first screen", GameCanvas.tabHost);
        firstScreen = GameCanvas.tabHost;
    }

    /** Asks the stand-in for the block of a tab, as a command keying it does, and waits for it. */
    public static void show(int tab, int arg) throws Exception {
        GameMidlet.showCanvas();
        TabHost old = GameCanvas.tabHost;
        CommandSender.send(tab, arg, 0, "");
        for (int i = 0; i < 100 && GameCanvas.tabHost == old; i++) {
            Thread.sleep(50);
        }
        assertEquals(tab, GameCanvas.tabHost.currentTab);
        Thread.sleep(200);
        requests.clear();
    }

    public static void show(int tab) throws Exception {
        show(tab, 0);
    }

    /** A key press and release, then time for the loop to take it. */
    public static void press(int key) throws Exception {
        int code = key < 0 ? key : GameMidlet.canvas.getKeyCode(key);
        GameMidlet.canvas.keyPressed(code);
        GameMidlet.canvas.keyReleased(code);
        Thread.sleep(250);
    }

    public static void press(int key, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    public static void tap(int x, int y) throws Exception {
        GameMidlet.canvas.pointerPressed(x, y);
        Thread.sleep(250);
    }

    public static ItemListPanel list() {
        return GameCanvas.tabHost.getFocused();
    }

    /** The labels of the newest open menu, or null when none is open. */
    public static Vector menu() {
        return ContextMenu.openMenus.size() == 0 ? null : ((ContextMenu) ContextMenu.openMenus.lastElement()).getItems();
    }

    /** Opens the selected row's menu and runs the item with that label. */
    public static void choose(String label) throws Exception {
        press(FIRE);
        assertNotNull("no menu", menu());
        int index = menu().indexOf(label);
        assertEquals(true, index >= 0);
        press(DOWN, index);
        press(FIRE);
    }

    /** Opens the selected row's menu, checks its labels and closes it. */
    public static void assertMenu(String... labels) throws Exception {
        press(FIRE);
        assertEquals(Arrays.asList(labels), menu());
        press(RIGHT_SOFT);
    }

    /** The next request that the stand-in printed: cmd arg arg2 text. */
    public static String request() throws Exception {
        String line = requests.poll(5, TimeUnit.SECONDS);
        return line == null ? null : line.trim();
    }

    public static void assertNoRequest() throws Exception {
        assertNull(requests.poll(400, TimeUnit.MILLISECONDS));
    }

    public static ListRow row(int index) {
        return (ListRow) list().getRows().elementAt(index);
    }

    /** Types the text into the open InputDialog and presses OK. */
    public static void type(String text) throws Exception {
        Thread.sleep(200);
        InputDialog dialog = (InputDialog) GameMidlet.display.getCurrent();
        dialog.field.setString(text);
        dialog.commandAction(InputDialog.ok, dialog);
    }

    /** The open ConfirmDialog's OK (true) or cancel choice. */
    public static void confirm(boolean ok) throws Exception {
        Thread.sleep(200);
        ConfirmDialog dialog = (ConfirmDialog) GameMidlet.display.getCurrent();
        dialog.commandAction(ok ? dialog.okCommand : dialog.cancelCommand, dialog);
    }
}
