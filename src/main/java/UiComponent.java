import javax.microedition.lcdui.Graphics;

/**
 * A part of a screen: its box, whether it takes input, and the context menu it opened last.
 */
public abstract class UiComponent {

    public short x;
    public short y;
    public short width;
    public short height;
    public boolean focusable;
    public boolean menuOpen;
    private ScreenManager screens;
    private ContextMenu menu;

    public UiComponent(short x, short y, short width, short height, ScreenManager screens) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.screens = screens;
    }

    public final short getX() {
        return this.x;
    }

    public final short getY() {
        return this.y;
    }

    public final short getWidth() {
        return this.width;
    }

    public short getHeight() {
        return this.height;
    }

    public void placeX(short x) {
        this.x = x;
    }

    public void placeY(short y) {
        this.y = y;
    }

    public final ScreenManager getScreenManager() {
        return this.screens;
    }

    /**
     * Opens the menu over the screen; getMenu() returns it until another is shown.
     */
    public final void showMenu(ContextMenu m) {
        this.menu = m;
        m.open();
    }

    public final ContextMenu getMenu() {
        return this.menu;
    }

    public abstract void paint(Graphics g);
}
