import javax.microedition.lcdui.Font;

/**
 * A font with its line height at hand.
 */
public final class GameFont {

    public final Font font;
    public final int height;

    public GameFont(Font font) {
        this.font = font;
        this.height = font.getHeight();
    }
}
