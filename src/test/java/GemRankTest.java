/*
 * Drives the gem slot, gem removal, chat channel, farm, siege and rank screens with keys and
 * menus, and checks each request the server prints as command and arguments. The gem screens'
 * stage and mode are switched by writing StoneState directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

/** Gems, chat channels, farms, sieges and rankings. */
public class GemRankTest extends GameFixture {

    /**
     * Panel 1 is read as an InfoPanel; its text is expected to follow the selected gem slot.
     */
    private static String actionLabel() {
        return ((InfoPanel) GameCanvas.tabHost.getPanels().elementAt(1)).getText();
    }

    private static String title() {
        return ((InfoPanel) GameCanvas.tabHost.getPanels().elementAt(0)).getText();
    }

    @Test
    public void gemSlotsLabelTheActionAndDispatchEmptySlotsAtOnce() throws Exception {
        show(1966081);
        press(DOWN);
        assertEquals("Khảm nạm", actionLabel());
        // On this slot FIRE opens no menu and sends 1966082 with argument 1 at once; row 0 instead
        // goes through its menu and sends argument 0 with 1.
        press(FIRE);
        assertNull(menu());
        assertEquals("1966082 1 0", request());
        press(UP);
        assertEquals("Thao tác", actionLabel());
        choose("Thao tác");
        assertEquals("1966082 0 1", request());
        choose("Kiểm tra chi tiết");
        assertEquals("1966083 0 1", request());
        show(1966087);
        choose("Thao tác");
        assertEquals("1966092 0 1", request());
        press(DOWN);
        press(FIRE);
        assertEquals("1966088 1 0", request());
    }

    @Test
    public void gemStageOneOpensFilledSlotDetails() throws Exception {
        show(1966081);
        // Stage 1 relabels both slots: row 1 gets an empty label and sends nothing, row 0 gets
        // 'Tra tìm' and sends 1966083 without a menu.
        StoneState.stage = 1;
        press(DOWN);
        assertEquals("", actionLabel());
        press(FIRE);
        assertNoRequest();
        press(UP);
        assertEquals("Tra tìm", actionLabel());
        press(FIRE);
        assertNull(menu());
        // Only the first 9 characters are compared, so the second argument is left unchecked.
        assertEquals("1966083 0", request().substring(0, 9));
    }

    @Test
    public void gemRemovalDetailsRemoveAndExplanation() throws Exception {
        show(1966100);
        choose("Kiểm tra chi tiết");
        assertEquals("1966101 0", request().substring(0, 9));
        choose("Giải trừ bảo thạch");
        assertEquals("1966102 0", request().substring(0, 9));
        choose("Giải trừ chú thích");
        assertEquals("2031651 0 0", request());
        press(DOWN);
        choose("Giải trừ bảo thạch");
        // In mode 0 the removal on row 1 asks for confirmation, yet OK still sends nothing.
        confirm(true);
        assertNoRequest();
        // Mode 1 cuts the menu to two items, and FIRE runs the first, sending 1966101 with
        // argument 1.
        StoneState.mode = 1;
        press(FIRE);
        assertEquals(Arrays.asList("Kiểm tra chi tiết", "Giải thích Giải trừ"), menu());
        press(FIRE);
        assertEquals("1966101 1", request().substring(0, 9));
    }

    @Test
    public void chatChannelSendsTheRowsId() throws Exception {
        show(2293873);
        press(DOWN);
        press(FIRE);
        assertEquals("2293874 12 0", request());
    }

    @Test
    public void farmsGoThereAndShowDetails() throws Exception {
        show(2555950);
        choose("Tới nông trường");
        // Going to a farm sends two requests in this order, both with the row's id 11001.
        assertEquals("2555952 11001 0", request());
        assertEquals("2555905 11001 0", request());
        choose("Kiểm tra chi tiết");
        assertEquals("2555964 11001 0", request());
        show(2555951);
        choose("Kiểm tra chi tiết");
        assertEquals("2555965 11002 0", request());
    }

    @Test
    public void siegesSendTheirTabsCommandWithTheRowsId() throws Exception {
        int[] tabs = {2555941, 2555943, 2555945};
        for (int i = 0; i < tabs.length; i++) {
            show(tabs[i]);
            press(FIRE);
            // Each siege tab's command is its tab id plus 1, and row 0 of the i-th tab has id
            // 12001 + i; e.g. 2555943 sends '2555944 12002 0'.
            assertEquals((tabs[i] + 1) + " " + (12001 + i) + " 0", request());
        }
    }

    @Test
    public void rankBoardsSwitchByTitleAndItemAndShowDetails() throws Exception {
        show(196642, 3);
        choose("Chi tiết nhân vật");
        assertEquals("196641 5001 0", request());
        choose("Xếp hạng Thiên Nhân");
        assertEquals("196642 1 0", request());
        // The pause gives the new board time to arrive before its title is read from panel 0.
        Thread.sleep(300);
        assertEquals("Xếp hạng Thiên Nhân", title());
        choose("Xếp hạng Tu La");
        assertEquals("196642 2 0", request());
        Thread.sleep(300);
        assertEquals("Xếp hạng Tu La", title());
        choose("Chi tiết nhân vật");
        confirm(true);
        assertNoRequest();
        choose("Xếp hạng Thiên Nhân");
        assertEquals("196642 1 0", request());
        Thread.sleep(300);
        choose("Tổng xếp hạng");
        assertEquals("196642 3 0", request());
        Thread.sleep(300);
        assertEquals("Tổng xếp hạng", title());
        show(196642, 2);
        choose("Tổng xếp hạng");
        assertEquals("196642 3 0", request());
    }
}
