import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows the game's canvas, runs its loop and connects to the server that the
 * application property Server-URL names.
 */
public final class GameMidlet extends MIDlet {

    static Display display;
    static GameCanvas canvas;

    protected final void startApp() {
        if (canvas != null) {
            GameCanvas.resumeGame();
            return;
        }
        display = Display.getDisplay(this);
        GameConfig.questEnabled = !"false".equals(this.getAppProperty("Quest-Enabled"));
        canvas = new GameCanvas();
        GameCanvas.screens = new ScreenManager();
        display.setCurrent(canvas);
        canvas.start();
        CommandSender.connect(this.getAppProperty("Server-URL"));
    }

    protected final void pauseApp() {
        GameCanvas.pauseGame();
    }

    protected final void destroyApp(boolean unconditional) {
        canvas.stop();
    }

    static void showCanvas() {
        display.setCurrent(canvas);
    }
}
