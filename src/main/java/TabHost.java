import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The screen that the server sent: its tab id and its panels, top to bottom.
 */
public final class TabHost {

    /**
     * The player that the master and apprentice commands are about.
     */
    public static int selectedId;

    public int currentTab;
    private Vector panels;

    public TabHost(int currentTab) {
        this.currentTab = currentTab;
        this.panels = new Vector();
    }

    public final Vector getPanels() {
        return this.panels;
    }

    /**
     * The first panel that takes input.
     */
    public final ItemListPanel getFocused() {
        for (int i = 0; i < this.panels.size(); i++) {
            UiComponent panel = (UiComponent) this.panels.elementAt(i);
            if (panel.focusable) {
                return (ItemListPanel) panel;
            }
        }
        return null;
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < this.panels.size(); i++) {
            ((UiComponent) this.panels.elementAt(i)).paint(g);
        }
    }
}
