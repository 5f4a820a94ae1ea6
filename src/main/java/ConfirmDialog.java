/*
 * Shows a text with up to two soft-key choices in place of the game canvas. Whichever choice is
 * taken gives the display back to the canvas and then passes its stored action to
 * ScreenManager.handleAction, where -1 and -2 send nothing.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * A message with up to two choices; each runs its action. An empty label offers no choice.
 */
public final class ConfirmDialog extends Form implements CommandListener {

    final Command okCommand;
    final Command cancelCommand;
    private int okAction;
    private int cancelAction;

    private ConfirmDialog(byte type, String text, String ok, String cancel, int okAction, int cancelAction) {
        super("");
        this.append(text);
        // Both labels must be non-null, since equals is called on them. An empty label leaves its
        // command null, so that command is never added.
        this.okCommand = ok.equals("") ? null : new Command(ok, Command.OK, 1);
        this.cancelCommand = cancel.equals("") ? null : new Command(cancel, Command.CANCEL, 2);
        if (this.okCommand != null) {
            this.addCommand(this.okCommand);
        }
        if (this.cancelCommand != null) {
            this.addCommand(this.cancelCommand);
        }
        this.okAction = okAction;
        this.cancelAction = cancelAction;
        this.setCommandListener(this);
    }

    public static void show(byte type, String text, String ok, String cancel, int okAction, int cancelAction) {
        GameMidlet.display.setCurrent(new ConfirmDialog(type, text, ok, cancel, okAction, cancelAction));
    }

    public final void commandAction(Command c, Displayable d) {
        GameMidlet.showCanvas();
        // Any command other than okCommand runs cancelAction, so the cancel choice needs no check
        // of its own.
        GameCanvas.screens.handleAction(c == this.okCommand ? this.okAction : this.cancelAction);
    }
}
