import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The link to the game's server: each message from it (its length, then its bytes) goes to the
 * ScreenManager on this link's own thread; each request to it is cmd, arg, arg2 and a text.
 */
public final class CommandSender implements Runnable {

    private static volatile DataOutputStream out;
    private String url;

    private CommandSender(String url) {
        this.url = url;
    }

    public static void connect(String url) {
        new Thread(new CommandSender(url)).start();
    }

    public final void run() {
        try {
            StreamConnection connection = (StreamConnection) Connector.open(this.url);
            DataInputStream in = connection.openDataInputStream();
            out = connection.openDataOutputStream();
            while (true) {
                byte[] message = new byte[in.readInt()];
                in.readFully(message);
                GameCanvas.screens.receive(message);
            }
        } catch (IOException e) {
            DebugLog.log("Mất kết nối tới " + this.url + ": " + e);
        }
    }

    public static synchronized void send(int cmd, int arg, int arg2, String text) {
        try {
            out.writeInt(cmd);
            out.writeInt(arg);
            out.writeInt(arg2);
            out.writeUTF(text);
            out.flush();
        } catch (IOException e) {
            DebugLog.log("Không gửi được " + cmd + ": " + e);
        }
    }

    /**
     * Asks for the private chat with a player; open says whether its window opens at once.
     */
    public static void sendWhisper(int id, String name, boolean open) {
        send(-1610612726, id, open ? 1 : 0, name);
    }
}
