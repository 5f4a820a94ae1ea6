import javax.microedition.lcdui.Graphics;

/**
 * A vertical bar beside a list: the track, and a thumb that shows which rows are in view.
 */
public final class ScrollBar {

    private short x;
    private short y;
    private short height;

    public short total;
    public short visible;
    public short offset;

    public ScrollBar(short x, short y, short total, short height, byte type, boolean free, UiComponent listener) {
        this.x = x;
        this.y = y;
        this.total = total;
        this.height = height;
    }

    public final void paint(Graphics g) {
        int barWidth = GameCanvas.scrollBarImage.getWidth();
        g.setColor(Resources.colorBorder);
        g.fillRect(this.x, this.y, barWidth, this.height);
        if (this.total <= 0) {
            return;
        }
        int thumbHeight = Math.max(4, this.height * Math.min(this.visible, this.total) / this.total);
        int thumbY = this.y;
        if (this.total > this.visible) {
            thumbY += (this.height - thumbHeight) * this.offset / (this.total - this.visible);
        }
        g.setColor(Resources.colorSelected);
        g.fillRect(this.x, thumbY, barWidth, thumbHeight);
    }

    /**
     * In fixed mode the view follows the selection, so that it stays within offset .. offset +
     * visible - 1. A free list sets its offset itself.
     */
    public final void onScroll(byte selected, boolean fixed) {
        if (fixed) {
            if (selected < this.offset) {
                this.offset = selected;
            } else if (selected > this.offset + this.visible - 1) {
                this.offset = (short) (selected - this.visible + 1);
            }
            this.refresh();
        }
    }

    public final void setOffset(short offset) {
        this.offset = offset;
        this.refresh();
    }

    public final void placeX(short x) {
        this.x = x;
    }

    public final void placeY(short y) {
        this.y = y;
    }

    /**
     * Keeps the offset within the rows there are.
     */
    public final void refresh() {
        if (this.offset > this.total - this.visible) {
            this.offset = (short) (this.total - this.visible);
        }
        if (this.offset < 0) {
            this.offset = 0;
        }
    }

    /**
     * True for a tap on the bar.
     */
    public final boolean handleTouch() {
        return GameCanvas.pointerInside(this.x, this.y, GameCanvas.scrollBarImage.getWidth(), this.height);
    }
}
