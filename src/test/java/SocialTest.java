/*
 * Checks the friend, mail receiver, blacklist, nearby player, party, chat partner, enemy and
 * master and apprentice lists by the menu labels each row offers and the request each item sends.
 * Menus depend on whether the row is online and on shared state such as PartyState and the
 * player's identity, which the tests set directly. Typed names go through the input dialog and
 * deletions through the confirm dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The social lists. */
public class SocialTest extends GameFixture {

    @Test
    public void friendsMenuSendsEachCommandWithTheRowsId() throws Exception {
        show(589825);
        choose("Nói chuyện riêng");
        // Private chat sends a negative command with second argument 1 and the name as text; the
        // other items send their command with the row's id 2001.
        assertEquals("-1610612726 2001 1 Lý Bạch", request());
        choose("Mời tổ đội");
        assertEquals("720897 2001 0", request());
        choose("Xóa hảo hữu");
        assertEquals("589827 2001 0", request());
        choose("Chặn người này");
        assertEquals("589829 2001 0", request());
        choose("Dịch chuyển");
        assertEquals("589846 2001 0", request());
        // The label is matched with its trailing space, and the typed name is sent as the
        // request's text.
        choose("Thêm hảo hữu ");
        type("Tô Thức");
        assertEquals("589833 2001 0 Tô Thức", request());
    }

    @Test
    public void friendsMenuOffersOnlineItemsAndInviteByPartyState() throws Exception {
        show(589825);
        // Row 6 is offline and lacks 'Nói chuyện riêng', 'Mời tổ đội' and 'Dịch chuyển'.
        press(DOWN, 6);
        assertMenu("Kiểm tra chi tiết", "Xóa hảo hữu", "Chặn người này", "Thêm hảo hữu ");
        press(UP, 6);
        // With party mode 1 and a leader other than 1001 the invite item is left out; once 1001
        // leads, it is offered again.
        PartyState.mode = 1;
        PartyState.leaderId = 7;
        assertMenu("Kiểm tra chi tiết", "Nói chuyện riêng", "Xóa hảo hữu", "Chặn người này", "Dịch chuyển", "Thêm hảo hữu ");
        PartyState.leaderId = 1001;
        press(FIRE);
        assertTrue(menu().contains("Mời tổ đội"));
        press(RIGHT_SOFT);
        show(589837);
        choose("Thêm hảo hữu ");
        // An empty name still sends the request, with no text part.
        type("");
        assertEquals("589833 2001 0", request());
    }

    @Test
    public void mailReceiverWritesTheRowsNameIntoTheRebuiltTextBox() throws Exception {
        show(1703945);
        TabHost before = GameCanvas.tabHost;
        press(DOWN);
        // Choosing the receiver rebuilds the screen, writes the row's name into the TextBox at
        // panel 3 and keeps the row's id in ActionCache, sending no request.
        choose("Người nhận");
        assertTrue(before != GameCanvas.tabHost);
        assertEquals("Vương Duy", ((TextBox) GameCanvas.tabHost.getPanels().elementAt(3)).value);
        assertEquals(2003, ActionCache.receiverId);
        assertNoRequest();
    }

    @Test
    public void blacklistDetailsRemoveAndAdd() throws Exception {
        show(589828);
        choose("Kiểm tra chi tiết");
        assertEquals("589831 3001 0", request());
        choose("Xóa khỏi DS đen");
        assertEquals("589830 3001 0", request());
        choose("Thêm DS đen");
        type("Viên Thiệu");
        assertEquals("589847 3001 0 Viên Thiệu", request());
        show(589836);
        assertMenu("Thêm DS đen");
    }

    @Test
    public void nearbyPlayersMenuFollowsCampPartyGuildAndFaction() throws Exception {
        show(589832);
        choose("Thêm vào hảo hữu");
        assertEquals("589826 4001 0", request());
        choose("Mời tổ đội");
        assertEquals("720897 4001 0", request());
        choose("Chiêu nạp");
        assertEquals("1638405 4001 0", request());
        // The recruit item sends 1638405 under the first identity and 1835013 once the faction is
        // CAPITAL.
        PlayerState.get().setIdentity(1001, (byte) 1, FactionInfo.CAPITAL, (byte) 0);
        choose("Chiêu nạp");
        assertEquals("1835013 4001 0", request());
        // Faction 0 with role 3 and party mode 1 drop invite and recruit from row 0; row 1 offers
        // adding as an enemy instead.
        PlayerState.get().setIdentity(1001, (byte) 1, (byte) 0, (byte) 3);
        PartyState.mode = 1;
        assertMenu("Kiểm tra chi tiết", "Nói chuyện riêng", "Thêm vào hảo hữu", "Chặn người này");
        press(DOWN);
        choose("Thêm địch thủ");
        assertEquals("589841 4002 0", request());
        assertMenu("Kiểm tra chi tiết", "Thêm địch thủ");
    }

    @Test
    public void partyListShowsNoMenu() throws Exception {
        show(720900);
        // FIRE on the party list opens no menu and sends nothing.
        press(FIRE);
        assertNull(menu());
        assertNoRequest();
    }

    @Test
    public void chatPartnerOpensThePrivateChat() throws Exception {
        show(589850);
        choose("Nói chuyện riêng");
        assertEquals("-1610612726 6001 0 Tiểu Kiều", request());
    }

    @Test
    public void enemiesDeleteOnlyAfterConfirmation() throws Exception {
        show(589840);
        choose("Kiểm tra chi tiết");
        assertEquals("589843 9001 0", request());
        choose("Truy tìm");
        assertEquals("589844 9001 0", request());
        choose("Xóa địch thủ");
        // Cancel sends nothing; only OK below sends the deletion.
        confirm(false);
        assertNoRequest();
        choose("Xóa địch thủ");
        confirm(true);
        assertEquals("589842 9001 0", request());
        choose("Thêm địch thủ");
        type("Lưu Bang");
        assertEquals("589848 9001 0 Lưu Bang", request());
        press(DOWN);
        assertMenu("Kiểm tra chi tiết", "Xóa địch thủ", "Thêm địch thủ");
        show(589838);
        choose("Thêm địch thủ");
        type("Hàn Tín");
        assertEquals("589848 9001 0 Hàn Tín", request());
    }

    @Test
    public void masterAndApprenticeMenus() throws Exception {
        show(2490390);
        choose("Bái sư");
        assertEquals("2490407 10001 0", request());
        choose("Tra tìm");
        assertEquals("589831 10001 0", request());
        choose("Mời tổ đội");
        assertEquals("720897 10001 0", request());
        choose("Nói chuyện riêng");
        assertEquals("-1610612726 10001 1 Khổng Minh", request());
        choose("Thêm vào hảo hữu");
        assertEquals("589826 10001 0", request());
        show(2490391);
        choose("Thu đồ");
        assertEquals("2490417 10002 0", request());
        // Taking an apprentice leaves no menu open on the list.
        assertFalse(list().menuOpen);
    }
}
