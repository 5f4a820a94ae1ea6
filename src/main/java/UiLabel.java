/*
 * Holds one text line whose width and height are measured from its font each time the text is set,
 * so the size is known before painting. Two flags, same camp and online, pick the colour it paints
 * in.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A line of text in the system font (style 0) or the list font (style 2).
 */
public final class UiLabel extends UiComponent {

    private String text;
    private byte style;
    private boolean sameCamp;
    private boolean online;
    int colour;

    public UiLabel(String text, byte style) {
        super((short) 0, (short) 0, (short) 0, (short) 0, null);
        this.style = style;
        // Both flags start true, so a new label paints in colorText until a setter changes one.
        this.sameCamp = true;
        this.online = true;
        this.colour = Resources.colorText;
        this.setText(text);
    }

    private Font getFont() {
        return this.style == 2 ? GameCanvas.listFont.font : Font.getDefaultFont();
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
        this.width = (short) this.getFont().stringWidth(text);
        this.height = (short) this.getFont().getHeight();
    }

    public final byte getStyle() {
        return this.style;
    }

    public final void setCampFlag(boolean sameCamp) {
        this.sameCamp = sameCamp;
        this.pickColour();
    }

    public final void setOnlineFlag(boolean online) {
        this.online = online;
        this.pickColour();
    }

    private void pickColour() {
        // Offline wins over camp: an offline row shows colorOffline whatever its camp; otherwise
        // the same camp gives colorText and another camp colorOtherCamp.
        this.colour = !this.online ? Resources.colorOffline : (this.sameCamp ? Resources.colorText : Resources.colorOtherCamp);
    }

    public final void paint(Graphics g) {
        g.setFont(this.getFont());
        g.setColor(this.colour);
        g.drawString(this.text, this.x, this.y, Graphics.TOP | Graphics.LEFT);
    }
}
