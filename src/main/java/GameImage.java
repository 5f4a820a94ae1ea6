import javax.microedition.lcdui.Image;

/**
 * An image with its size at hand. The game's art is not part of this project: every image is a
 * blank placeholder of the size it is asked for.
 */
public final class GameImage {

    public final Image image;
    public final int width;
    public final int height;

    public GameImage(int width, int height) {
        this.image = Image.createImage(width, height);
        this.width = width;
        this.height = height;
    }
}
