/*
 * Checks guild, faction, challenge, toggle, quest, mail and walking screens by the menu labels
 * their rows offer and the requests each item sends, and tests the pathfinder on its own. setRole
 * rewrites the player's identity so one screen can be checked under other factions and ranks.
 * Tests that change shared static state, GameConfig.questEnabled or Pathfinder.blocked, put it
 * back in finally so later tests see the usual values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** Guild and faction members, challenge, toggle, quests, mail, walking. */
public class GuildQuestTest extends GameFixture {

    /**
     * Returns only the command, the text before the first space, for requests whose arguments the
     * test ignores.
     */
    private static String cmd() throws Exception {
        return request().split(" ")[0];
    }

    /**
     * Keeps player id 1001 and the second value 1, changing only faction and role.
     */
    private static void setRole(int faction, int role) {
        PlayerState.get().setIdentity(1001, (byte) 1, (byte) faction, (byte) role);
    }

    @Test
    public void guildLeaderMenusForOwnRowAndOthers() throws Exception {
        show(1638404);
        assertMenu("Rời thị tộc", "Giải tán thị tộc");
        choose("Giải tán thị tộc");
        assertEquals("1638408", cmd());
        choose("Rời thị tộc");
        assertEquals("1638413", cmd());
        // As leader, the own row 0 offers only leaving and disbanding; row 1 offers the list
        // below, and each item sends its command with that row's id 8002.
        press(DOWN);
        String[] items = {"Tra tìm", "Thêm vào hảo hữu", "Thăng phó tộc trưởng", "Thăng làm trưởng lão", "Hạ thấp chức vị", "Nhường ngôi tộc trưởng", "Khai trừ người này"};
        String[] sent = {"1638444", "589835", "1638411", "1638415", "1638412", "1638410", "1638409"};
        for (int i = 0; i < items.length; i++) {
            choose(items[i]);
            assertEquals(sent[i] + " 8002 0", request());
        }
        // Private chat differs from the other items: a negative command, second argument 1 and the
        // row's name as text.
        choose("Nói chuyện riêng");
        assertEquals("-1610612726 8002 1 Trương Phi", request());
    }

    @Test
    public void guildDeputyAndThirdRoleMenus() throws Exception {
        show(1638404);
        setRole(0, GuildRole.deputyRank);
        assertMenu("Rời thị tộc", "Từ chức");
        // The role is changed while no menu is open; with role 15 'Từ chức' is still offered and
        // sends 1638416.
        setRole(0, 15);
        choose("Từ chức");
        assertEquals("1638416", cmd());
        press(DOWN);
        setRole(0, GuildRole.deputyRank);
        assertMenu("Tra tìm", "Thêm vào hảo hữu", "Nói chuyện riêng", "Thăng làm trưởng lão", "Hạ thấp chức vị", "Khai trừ người này");
        // Role 0 leaves only the three items every member row offers.
        setRole(0, 0);
        assertMenu("Tra tìm", "Thêm vào hảo hữu", "Nói chuyện riêng");
    }

    @Test
    public void factionMembersInCapitalAppointAndHandOver() throws Exception {
        show(1835028);
        // Row 0 opens no menu here; only row 1 offers appointing and handing over.
        press(FIRE);
        assertNull(menu());
        press(DOWN);
        choose("Cho chức vụ");
        assertEquals("1835030 8102 0", request());
        choose("Nhường ngôi hầu chủ");
        assertEquals("1835035 8102 0", request());
        // Under faction BASE with role 0 the same row keeps only the three common items.
        setRole(FactionInfo.BASE, 0);
        assertMenu("Tra tìm", "Thêm vào hảo hữu", "Nói chuyện riêng");
    }

    @Test
    public void guildChallengeSendsTheRowsId() throws Exception {
        show(1638448);
        choose("Xin khiêu chiến");
        assertEquals("1638449 14001 0", request());
    }

    @Test
    public void toggleFlipsCellTwoOfTheListAtPanelThree() throws Exception {
        show(1638421);
        // Panel 3 holds the state list; cell 2 of each row is the label that FIRE flips between
        // 'Có' and 'Không', and flipping one row leaves the other as it was.
        ItemListPanel states = (ItemListPanel) GameCanvas.tabHost.getPanels().elementAt(3);
        UiLabel first = (UiLabel) ((ListRow) states.getRows().elementAt(0)).getCells().elementAt(2);
        UiLabel second = (UiLabel) ((ListRow) states.getRows().elementAt(1)).getCells().elementAt(2);
        press(FIRE);
        assertEquals("Có", first.getText());
        press(FIRE);
        assertEquals("Không", first.getText());
        press(DOWN);
        press(FIRE);
        assertEquals("Không", second.getText());
        assertEquals("Không", first.getText());
    }

    @Test
    public void questsToAcceptUseTheOneBasedIndex() throws Exception {
        show(262154);
        choose("Nhận nhiệm vụ");
        assertEquals("262149 1 0", request());
        choose("Tra tìm vật phẩm");
        assertEquals("262189 1 0", request());
        press(DOWN);
        // The pending index is one above the row index, so row 1 gives 2, and FIRE on it accepts
        // at once without a menu.
        assertEquals(2, QuestManager.pendingIndex);
        press(FIRE);
        assertNull(menu());
        assertEquals("262149 2 0", request());
    }

    @Test
    public void currentQuestsFollowReadinessAndQuestEnabled() throws Exception {
        show(262157);
        press(DOWN);
        // QuestManager.ready follows the selected row: true on row 1, false on row 0.
        assertTrue(QuestManager.ready);
        press(UP);
        assertEquals(false, QuestManager.ready);
        choose("Hoàn thành nhiệm vụ");
        assertEquals("262188 1 0", request());
        press(DOWN, 2);
        assertEquals(3, QuestManager.pendingIndex);
        press(FIRE);
        assertNull(menu());
        assertEquals("262188 3 0", request());
        // With quests turned off, row 1 sends 262189 instead of completing, and row 2 sends
        // nothing at all.
        GameConfig.questEnabled = false;
        try {
            press(UP);
            press(FIRE);
            assertEquals("262189 2 0", request());
            press(DOWN);
            press(FIRE);
            assertNoRequest();
        } finally {
            GameConfig.questEnabled = true;
        }
    }

    @Test
    public void otherQuestListsOfferTheirItems() throws Exception {
        show(262159);
        choose("Tra tìm vật phẩm");
        assertEquals("262189 1 0", request());
        show(262178);
        choose("Cập nhật");
        assertEquals("262179 1 0", request());
        press(DOWN);
        assertMenu("Cập nhật");
        show(458754);
        choose("Tra tìm vật phẩm");
        assertEquals("262182 1 0", request());
        choose("Nhận nhiệm vụ");
        assertEquals("262180 1 0", request());
        press(DOWN);
        assertMenu("Nhận nhiệm vụ");
    }

    @Test
    public void mailCommandsSendTheRowAndItsRank() throws Exception {
        show(1703939);
        press(DOWN);
        choose("Trả lời thư");
        // Replying and deleting both send row 1 as argument and 12 as second argument.
        assertEquals("1703943 1 12", request());
        choose("Xóa thư");
        assertEquals("1703944 1 12", request());
    }

    @Test
    public void walkFollowsAShortestPathToTheRowsTile() throws Exception {
        show(851970);
        press(FIRE);
        // The player does not reach the tile at once, so the test polls up to 50 times, about 5
        // seconds, for tile 9,7.
        for (int i = 0; i < 50 && (PlayerState.get().mapX != 9 || PlayerState.get().mapY != 7); i++) {
            Thread.sleep(100);
        }
        assertEquals(9, PlayerState.get().mapX);
        assertEquals(7, PlayerState.get().mapY);
        assertNull(menu());
        // On this tab one FIRE puts the player at x 5 and sends no request.
        show(851978);
        press(FIRE);
        assertEquals(5, PlayerState.get().mapX);
        assertNoRequest();
    }

    @Test
    public void pathfinderGoesAroundBlockedTiles() {
        // Blocking column 3 for rows 0 to 5 forces the route from 1,1 to 5,1 below the wall: 5
        // steps down, 4 right and 5 up make the 14 expected steps.
        for (int y = 0; y < 6; y++) {
            Pathfinder.blocked[y][3] = true;
        }
        try {
            Vector steps = new Pathfinder().findPath(1, 1, 5, 1);
            assertEquals(14, steps.size());
            for (int i = 0; i < steps.size(); i++) {
                short[] step = (short[]) steps.elementAt(i);
                // Each step is stored as x then y, while blocked is indexed by row first.
                assertTrue(!Pathfinder.blocked[step[1]][step[0]]);
            }
            // A goal on the wall itself, 3,0, gives an empty path.
            assertEquals(0, new Pathfinder().findPath(0, 0, 3, 0).size());
        } finally {
            for (int y = 0; y < 6; y++) {
                Pathfinder.blocked[y][3] = false;
            }
        }
    }
}
