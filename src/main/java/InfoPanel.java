/*
 * Holds one text and one colour, both set through setText. It draws the text at the top of a box
 * as wide as the screen minus the left margin on each side; at x 4 on a 240 px screen that is 232.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One line of text on a screen: a title or an action label.
 */
public final class InfoPanel extends UiComponent {

    private String text;
    private int colour;

    public InfoPanel(short x, short y, String text, int colour, ScreenManager screens) {
        super(x, y, (short) (GameCanvas.screenWidth - 2 * x), (short) (GameCanvas.lineHeight + 2), screens);
        this.setText(text, colour);
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text, int colour) {
        this.text = text;
        this.colour = colour;
    }

    public final void paint(Graphics g) {
        g.setFont(Font.getDefaultFont());
        g.setColor(this.colour);
        // The text is centred on the screen, not on the panel's own x.
        g.drawString(this.text, GameCanvas.screenWidth / 2, this.y + 1, Graphics.TOP | Graphics.HCENTER);
    }
}
