/*
 * Wraps a GameImage made at the cell's own size, handed out by getImage, and paints its image at
 * the cell's top-left corner; the cell starts at 0,0 with no screen manager.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A cell that shows an image.
 */
public final class UiImageBox extends UiComponent {

    private GameImage image;

    public UiImageBox(short width, short height) {
        super((short) 0, (short) 0, width, height, null);
        this.image = new GameImage(width, height);
    }

    public final GameImage getImage() {
        return this.image;
    }

    public final void paint(Graphics g) {
        g.drawImage(this.image.image, this.x, this.y, Graphics.TOP | Graphics.LEFT);
    }
}
