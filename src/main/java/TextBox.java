/*
 * Shows one line of text in a filled, bordered box centred across the screen; setValue swaps the
 * text and the next paint draws it.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A one-line field, such as the mail receiver.
 */
public final class TextBox extends UiComponent {

    String value;

    public TextBox(short x, short y, String value, ScreenManager screens) {
        // Width keeps margin x on both sides, e.g. x 10 on a 176-wide screen gives 156; height is
        // one line plus 4.
        super(x, y, (short) (GameCanvas.screenWidth - 2 * x), (short) (GameCanvas.lineHeight + 4), screens);
        this.value = value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void paint(Graphics g) {
        g.setColor(Resources.colorFill);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(Resources.colorBorder);
        g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
        g.setFont(Font.getDefaultFont());
        g.setColor(Resources.colorText);
        g.drawString(this.value, this.x + 3, this.y + 2, Graphics.TOP | Graphics.LEFT);
    }
}
