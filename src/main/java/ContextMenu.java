/*
 * Holds a menu's labels, command codes and values in three vectors that are filled in step, and
 * keeps a selection inside the item range. layout works out a centred box from the longest label,
 * and it must run before paint; until then the box has zero size at the origin. open and hide add
 * the menu to or remove it from the shared openMenus vector. GameCanvas paints that vector after
 * the screen, and close hides its last entry.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A pop-up list of labelled commands. Open menus are painted above the screen, newest last.
 */
public final class ContextMenu {

    /**
     * Shared by every menu. Its order is paint order, so the last entry is drawn on top.
     */
    static final Vector openMenus = new Vector();

    /**
     * items, commands and fills are parallel: index i in each one belongs to the same entry.
     */
    private Vector items;
    private Vector commands;
    private Vector fills;
    private byte selectedIndex;
    private short x;
    private short y;
    private short width;
    private short height;

    public ContextMenu(byte type) {
        this.items = new Vector();
        this.commands = new Vector();
        this.fills = new Vector();
        this.selectedIndex = 0;
    }

    public final void addItem(String label, int cmd, int value) {
        this.items.addElement(label);
        this.commands.addElement(new Integer(cmd));
        this.fills.addElement(new Integer(value));
    }

    /**
     * Adds the labels with their commands and values; no labels add nothing.
     */
    public final void addItems(String[] labels, int[] cmds, int[] values) {
        if (labels == null) {
            return;
        }
        // cmds and values must each be at least as long as labels, or the loop throws.
        for (int i = 0; i < labels.length; i++) {
            this.addItem(labels[i], cmds[i], values[i]);
        }
    }

    public final Vector getItems() {
        return this.items;
    }

    public final Vector getCommands() {
        return this.commands;
    }

    public final byte getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void selectPrevious() {
        if (this.selectedIndex > 0) {
            this.selectedIndex--;
        }
    }

    public final void selectNext() {
        // On an empty menu, size() - 1 is -1, so the selection stays at 0.
        if (this.selectedIndex < this.items.size() - 1) {
            this.selectedIndex++;
        }
    }

    final void open() {
        openMenus.addElement(this);
    }

    public final void hide() {
        // Vector.removeElement drops only the first occurrence, so a menu opened twice stays
        // listed once.
        openMenus.removeElement(this);
    }

    /**
     * Sizes the menu to its longest label and centres it on the screen.
     */
    public final void layout() {
        Font font = Font.getDefaultFont();
        int longest = 0;
        for (int i = 0; i < this.items.size(); i++) {
            longest = Math.max(longest, font.stringWidth((String) this.items.elementAt(i)));
        }
        // The width adds 6 px of margin on each side. A 60 px longest label gives width 72. Three
        // items at lineHeight 14 give a height of 3 * 16 + 6 = 54. On a 240 px screen, x is (240 -
        // 72) / 2 = 84.
        this.width = (short) (longest + 12);
        this.height = (short) (this.items.size() * (GameCanvas.lineHeight + 2) + 6);
        this.x = (short) ((GameCanvas.screenWidth - this.width) / 2);
        this.y = (short) ((GameCanvas.screenHeight - this.height) / 2);
    }

    public final void paint(Graphics g) {
        g.setColor(Resources.colorBorder);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(Resources.colorFill);
        g.fillRect(this.x + 2, this.y + 2, this.width - 4, this.height - 4);
        g.setFont(Font.getDefaultFont());
        for (int i = 0; i < this.items.size(); i++) {
            int rowY = this.y + 3 + i * (GameCanvas.lineHeight + 2);
            if (i == this.selectedIndex) {
                g.setColor(Resources.colorSelected);
                g.fillRect(this.x + 3, rowY, this.width - 6, GameCanvas.lineHeight + 2);
            }
            // A value of 0 marks an item that cannot be done yet: it is drawn greyed.
            g.setColor(((Integer) this.fills.elementAt(i)).intValue() == 0 ? Resources.colorOffline : Resources.colorText);
            g.drawString((String) this.items.elementAt(i), this.x + 6, rowY + 1, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Hides the newest open menu.
     */
    public static void close() {
        if (openMenus.size() > 0) {
            ((ContextMenu) openMenus.lastElement()).hide();
        }
    }

    public static void closeAll() {
        openMenus.removeAllElements();
    }
}
