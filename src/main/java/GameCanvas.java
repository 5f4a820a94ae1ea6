/*
 * Runs a loop thread that wakes about every 80 ms. Each frame it turns the keys and taps gathered
 * by the event callbacks into a per-frame snapshot and lets the focused list panel of tabHost act
 * on them. It also closes the newest menu on bit 262144 and steps the player, all while holding
 * lock, so a server screen swap cannot interleave. The event callbacks and pauseGame share the
 * static key fields under the GameCanvas.class monitor. paint draws the TabHost first and then
 * each open ContextMenu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's screen and loop: it gathers keys and taps, hands them to the focused panel each
 * frame, moves the player, and paints the screen with the open menus above it.
 */
public final class GameCanvas extends Canvas implements Runnable {

    public static int screenWidth;
    public static int screenHeight;
    public static int lineHeight;
    public static GameFont listFont;
    public static Image scrollBarImage;
    public static TabHost tabHost;
    public static ScreenManager screens;
    public static boolean touchEnabled;
    /**
     * Held while a frame's input runs and while a server message changes the screen.
     */
    static final Object lock = new Object();

    /**
     * These fields are key bitmasks. keysDown holds what is down now, keysPressed gathers presses
     * until the next frame, and keysFrame is that frame's snapshot.
     */
    private static boolean paused;
    private static int keysDown;
    private static int keysPressed;
    private static int keysFrame;
    private static boolean touched;
    private static int pointerX;
    private static int pointerY;
    private volatile boolean running;

    public GameCanvas() {
        // Full-screen mode is set before the size is read, so screenWidth and screenHeight cover
        // the whole display.
        this.setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        lineHeight = Font.getDefaultFont().getHeight();
        listFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        scrollBarImage = new GameImage(4, 8).image;
        touchEnabled = this.hasPointerEvents();
    }

    public final void start() {
        this.running = true;
        new Thread(this).start();
    }

    public final void stop() {
        this.running = false;
    }

    /**
     * Key codes -6 and -7 are tested before getGameAction. A key with no bit gives 0, which leaves
     * every mask unchanged.
     */
    private int keyBit(int keyCode) {
        if (keyCode == -6) {
            return 131072;
        }
        if (keyCode == -7) {
            return 262144;
        }
        switch (this.getGameAction(keyCode)) {
            case UP:
                return 4096;
            case DOWN:
                return 8192;
            case FIRE:
                return 65536;
            default:
                return 0;
        }
    }

    protected final void keyPressed(int keyCode) {
        int bit = this.keyBit(keyCode);
        synchronized (GameCanvas.class) {
            // While the game is paused, presses are dropped, but keyReleased still clears its bit.
            if (!paused) {
                keysDown |= bit;
                keysPressed |= bit;
            }
        }
    }

    protected final void keyReleased(int keyCode) {
        int bit = this.keyBit(keyCode);
        synchronized (GameCanvas.class) {
            keysDown &= ~bit;
        }
    }

    protected final void pointerPressed(int x, int y) {
        synchronized (GameCanvas.class) {
            if (!paused) {
                pointerX = x;
                pointerY = y;
                touched = true;
            }
        }
    }

    /**
     * Pressed since the last frame.
     */
    public static boolean isPressed(int bit) {
        return (keysFrame & bit) != 0;
    }

    /**
     * Down now, or pressed since the last frame.
     */
    public static boolean isHeld(int bit) {
        // A key that is pressed and released within one frame still counts as held for that frame,
        // through keysFrame.
        return ((keysDown | keysFrame) & bit) != 0;
    }

    public static boolean pointerInside(int x, int y, int width, int height) {
        // The bounds are half-open: x 10 with width 20 covers pointer x from 10 to 29.
        return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
    }

    public static synchronized void pauseGame() {
        paused = true;
        keysDown = 0;
        keysPressed = 0;
        keysFrame = 0;
        touched = false;
    }

    public static synchronized void resumeGame() {
        paused = false;
    }

    public final void run() {
        while (this.running) {
            boolean tap;
            // The snapshot is taken and cleared under the class monitor, so a press arriving now
            // lands in the next frame instead of being lost.
            synchronized (GameCanvas.class) {
                keysFrame = keysPressed;
                keysPressed = 0;
                tap = touched;
                touched = false;
            }
            synchronized (lock) {
                ItemListPanel focused = tabHost == null ? null : tabHost.getFocused();
                if (focused != null) {
                    // A tap on the selected row again counts as fire.
                    if (tap && !focused.handleTouch()) {
                        keysFrame |= 65536;
                    }
                    // handleInput runs after the tap check, so a fire bit added by a tap is seen
                    // in this same frame.
                    focused.handleInput();
                }
                // The panel's cancel branch only resets its own flag: the menu is closed here.
                if (isPressed(262144)) {
                    ContextMenu.close();
                }
                PlayerState.get().update();
            }
            // Painting is only requested here, outside lock; paint itself runs on the display
            // thread.
            this.repaint();
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        TabHost host = tabHost;
        if (host != null) {
            host.paint(g);
        }
        // The menus are copied first, so menus opened or closed by the loop thread during painting
        // cannot shift the iteration.
        Object[] menus = new Object[ContextMenu.openMenus.size()];
        ContextMenu.openMenus.copyInto(menus);
        for (int i = 0; i < menus.length; i++) {
            ((ContextMenu) menus[i]).paint(g);
        }
    }
}
