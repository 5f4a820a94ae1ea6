/**
 * The quest that the quest commands are about (1-based), and whether it can be completed.
 */
public final class QuestManager {

    public static byte pendingIndex;
    public static boolean ready;

    /**
     * Takes the current quest from the focused list's selected row; its value tells readiness.
     */
    public static void refreshCurrent() {
        ItemListPanel list = GameCanvas.tabHost.getFocused();
        pendingIndex = (byte) (list.getSelected() + 1);
        ready = ((ListRow) list.getRows().elementAt(list.getSelected())).value != 0;
    }

    public static void refreshNext() {
        pendingIndex = (byte) (GameCanvas.tabHost.getFocused().getSelected() + 1);
    }
}
