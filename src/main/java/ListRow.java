import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One row of a list (headers are rows too): its cells laid out in columns, and the player or item
 * that it stands for.
 */
public final class ListRow extends UiComponent {

    private Vector cells;
    private short[] cellWidths;
    private boolean[] cellFlags;
    private byte state;

    public int id;
    public int rank;
    public byte camp;
    public boolean online;
    public short tileX;
    public short tileY;
    public int value;

    public ListRow(Vector cells, short[] cellWidths, boolean[] cellFlags, byte state) {
        super((short) 0, (short) 0, (short) 0, (short) (GameCanvas.lineHeight + 2), null);
        this.cells = cells;
        this.cellWidths = cellWidths;
        this.cellFlags = cellFlags;
        this.state = state;
    }

    public final Vector getCells() {
        return this.cells;
    }

    public final short[] getCellWidths() {
        return this.cellWidths;
    }

    public final boolean[] getCellFlags() {
        return this.cellFlags;
    }

    /**
     * The x offset of a cell inside the row: the widths of the columns before it.
     */
    public final short getCellOffset(byte index) {
        short offset = 0;
        for (int i = 0; i < index; i++) {
            offset = (short) (offset + this.cellWidths[i]);
        }
        return offset;
    }

    public final byte getState() {
        return this.state;
    }

    public final void paint(Graphics g) {
        this.paint(g, false);
    }

    public final void paint(Graphics g, boolean selected) {
        for (int i = 0; i < this.cells.size(); i++) {
            ((UiComponent) this.cells.elementAt(i)).paint(g);
        }
    }
}
