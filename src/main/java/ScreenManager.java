/*
 * Receives server messages on the network thread; the first byte tells a state message from a
 * screen. A state message fills PlayerState, PartyState and StoneState. A screen is parsed into a
 * TabHost of stacked panels that replaces GameCanvas.tabHost, after any open menus are closed. All
 * of this runs under GameCanvas.lock, so the game loop never sees a half-built screen.
 * handleAction picks a command's argument from the static fields its group uses and sends it
 * through CommandSender.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Turns the server's messages into the player's state and the shown screen, and sends the
 * player's commands with the values that their callers stored.
 */
public final class ScreenManager {

    /**
     * A first byte equal to this marks a state message.
     */
    private static final byte STATE = 1;

    /**
     * Row positions of the mail list, by index; selected is a byte, so 128 rows at most.
     */
    public static int[] rowPositions = new int[128];
    /**
     * The whole last screen message, leading byte included, so refresh can replay it through
     * receive.
     */
    private static byte[] lastScreen;

    /**
     * A state message updates the player; any other is a screen, kept so that it can be rebuilt.
     */
    public final void receive(byte[] message) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
        synchronized (GameCanvas.lock) {
            // Reading order: int id, then camp, faction and guild role bytes, then two shorts for
            // the map tile, then party mode byte and leader int, then two stone bytes.
            if (in.readByte() == STATE) {
                PlayerState.get().setIdentity(in.readInt(), in.readByte(), in.readByte(), in.readByte());
                PlayerState.get().mapX = in.readShort();
                PlayerState.get().mapY = in.readShort();
                PartyState.mode = in.readByte();
                PartyState.leaderId = in.readInt();
                StoneState.stage = in.readByte();
                StoneState.mode = in.readByte();
                return;
            }
            // Stored before parsing. If parsing throws, the message is still kept, and tabHost
            // keeps the old screen because the assignment is never reached.
            lastScreen = message;
            // Any menus still open belonged to the old screen.
            ContextMenu.closeAll();
            GameCanvas.tabHost = this.buildScreen(in);
        }
    }

    /**
     * Rebuilds the current screen from its last message.
     */
    public static void refresh() {
        try {
            // Runs on the caller's thread. Java monitors are reentrant, so calling this from the
            // game loop while it holds lock does not block.
            GameCanvas.screens.receive(lastScreen);
        } catch (IOException e) {
            DebugLog.log("refresh: " + e);
        }
    }

    /**
     * Panels are stacked from the top: info lines (0), text boxes (1) and lists (2).
     */
    private TabHost buildScreen(DataInputStream in) throws IOException {
        // Screen layout: an int for the TabHost, a panel count byte, then a type byte and the data
        // for each panel.
        TabHost host = new TabHost(in.readInt());
        short top = 0;
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            byte type = in.readByte();
            UiComponent panel;
            if (type == 0) {
                panel = new InfoPanel((short) 4, top, in.readUTF(), in.readInt(), this);
            } else if (type == 1) {
                panel = new TextBox((short) 4, top, in.readUTF(), this);
            } else {
                panel = this.buildList(in, top);
            }
            host.getPanels().addElement(panel);
            // Each panel starts where the one before it ends. An InfoPanel at lineHeight 14 is 16
            // high, so the next panel starts at top 16.
            top = (short) (top + panel.getHeight());
        }
        return host;
    }

    private ItemListPanel buildList(DataInputStream in, short top) throws IOException {
        byte kind = in.readByte();
        byte menuType = in.readByte();
        boolean fixed = in.readBoolean();
        short height = in.readShort();
        int columns = in.readByte();
        // The column widths and centring flags are read once and shared by every row of the list,
        // the header included.
        short[] widths = new short[columns];
        boolean[] centred = new boolean[columns];
        for (int i = 0; i < columns; i++) {
            widths[i] = in.readShort();
        }
        for (int i = 0; i < columns; i++) {
            centred[i] = in.readBoolean();
        }
        // The header is present only when this flag is true.
        ListRow header = in.readBoolean() ? this.readRow(in, widths, centred) : null;
        ItemListPanel list = new ItemListPanel((short) 4, top, (short) 0, height, kind, header, this);
        list.menuType = menuType;
        list.setFixedScroll(fixed);
        int rows = in.readShort();
        for (int i = 0; i < rows; i++) {
            list.addRow(this.readRow(in, widths, centred));
        }
        // Placement, the online and camp flags, the split by state and the scroll bar are all set
        // only after every row has been added.
        list.placeX(list.getX());
        list.placeY(top);
        list.refreshOnlineFlags();
        list.refreshCampFlags();
        list.splitByState();
        list.updateScrollBar();
        return list;
    }

    /**
     * A row: id, camp, online, rank, tile, value, state, then its cells: a label (0: style and
     * text) or an image (1: width and height).
     */
    private ListRow readRow(DataInputStream in, short[] widths, boolean[] centred) throws IOException {
        int id = in.readInt();
        byte camp = in.readByte();
        boolean online = in.readBoolean();
        int rank = in.readInt();
        short tileX = in.readShort();
        short tileY = in.readShort();
        int value = in.readInt();
        byte state = in.readByte();
        Vector cells = new Vector();
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            // Cell tag 0 reads a label; any other tag reads an image box.
            if (in.readByte() == 0) {
                cells.addElement(new UiLabel(in.readUTF(), in.readByte()));
            } else {
                cells.addElement(new UiImageBox(in.readShort(), in.readShort()));
            }
        }
        ListRow row = new ListRow(cells, widths, centred, state);
        row.id = id;
        row.camp = camp;
        row.online = online;
        row.rank = rank;
        row.tileX = tileX;
        row.tileY = tileY;
        row.value = value;
        return row;
    }

    /**
     * Sends a command with the argument that its caller stored; -1 and -2 only close a dialog.
     */
    public final void handleAction(int cmd) {
        if (cmd == -1 || cmd == -2) {
            return;
        }
        int arg = 0;
        int arg2 = 0;
        String text = "";
        // cmd >> 16 picks the group. For example, 589833 >> 16 is 9, 1638444 >> 16 is 25 and
        // 2555942 >> 16 is 39.
        switch (cmd >> 16) {
            case 9:
                arg = ItemListPanel.targetId;
                // Only these three commands carry text, taken from InputDialog.text.
                if (cmd == 589833 || cmd == 589847 || cmd == 589848) {
                    text = InputDialog.text;
                }
                break;
            case 11:
                arg = PartyState.selectedId;
                break;
            case 25:
                arg = cmd == 1638444 ? ItemListPanel.targetId : (cmd == 1638449 ? GuildRole.challengeId : GuildRole.targetId);
                break;
            case 28:
                arg = FactionInfo.pendingTargetId;
                break;
            case 30:
                arg = StoneState.selectedIndex;
                arg2 = StoneState.confirmed;
                break;
            case 4:
                arg = QuestManager.pendingIndex;
                break;
            case 3:
                arg = cmd == 196641 ? RankingData.selectedValue : RankSettings.rankType;
                break;
            case 35:
                arg = ChatTarget.selectedChatId;
                break;
            case 38:
                arg = TabHost.selectedId;
                break;
            case 39:
                if (cmd == 2555942 || cmd == 2555944 || cmd == 2555946) {
                    arg = SiegeState.selectedSiegeId;
                } else {
                    arg = SiegeState.commanderId;
                    if (cmd == 2555952) {
                        arg2 = SiegeState.phase;
                    }
                }
                break;
            case 26:
            // The arithmetic shift keeps the sign, so every cmd from -65536 to -3 falls into this
            // case.
            case -1: // -250: delete all mail
                arg = ActionCache.selectedRow;
                arg2 = ActionCache.selectedRank;
                break;
            // Any other group sends 0, 0 and an empty text.
            default:
                break;
        }
        CommandSender.send(cmd, arg, arg2, text);
    }
}
