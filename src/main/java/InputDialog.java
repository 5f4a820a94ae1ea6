/*
 * Shows a text field of up to 32 characters over the canvas. OK stores the typed string in the
 * shared text and passes the action to ScreenManager.handleAction, which reads that text for some
 * commands. Back only returns to the canvas and keeps the earlier text.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks the player to type a text; OK keeps it and runs the action.
 */
public final class InputDialog extends Form implements CommandListener {

    /**
     * Static, so every dialog shares these two commands and commandAction can compare them by
     * identity.
     */
    static final Command ok = new Command("OK", Command.OK, 1);
    static final Command back = new Command("Quay lại", Command.BACK, 2);
    /**
     * The text typed last.
     */
    static String text = "";

    final TextField field;
    private int action;

    private InputDialog(String title, String prompt, int action) {
        super(title);
        this.field = new TextField(prompt, "", 32, TextField.ANY);
        this.action = action;
        this.append(this.field);
        this.addCommand(ok);
        this.addCommand(back);
        this.setCommandListener(this);
    }

    public static void show(String title, String prompt, int action) {
        GameMidlet.display.setCurrent(new InputDialog(title, prompt, action));
    }

    public final void commandAction(Command c, Displayable d) {
        GameMidlet.showCanvas();
        if (c == ok) {
            text = this.field.getString();
            GameCanvas.screens.handleAction(this.action);
        }
    }
}
