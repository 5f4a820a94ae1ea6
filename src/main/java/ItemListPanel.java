/*
 * Shows a bordered, scrollable table of ListRow entries with an optional header row, and turns key
 * and touch input on it into context menus and game commands. Rows are added with addRow and laid
 * out by placeX/placeY or splitByState. Scrolling physically moves every row and cell up or down
 * by one row height, while scrollOffset tracks which row is drawn first. handleInput works in two
 * modes keyed on the inherited menuOpen flag: without a menu, navigation moves selected and
 * confirm builds a ContextMenu chosen by menuType and the current tab; with a menu open, confirm
 * maps the chosen command back onto the selected row. The selected row's id reaches other code
 * through static fields such as targetId, which are set just before each command goes to
 * GameCanvas.screens.handleAction.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemListPanel extends UiComponent {

    /**
     * ListRow objects in display order. selected and scrollOffset are indices into this list, and
     * paint, addRow, handleTouch and visibleCount take the first element's height as the height of
     * every row.
     */
    private Vector rows;
    /**
     * Optional header row drawn in its own band above the rows. When it is present, rows start one
     * header height lower and visibleCount reserves one row slot for it.
     */
    private ListRow header;
    /**
     * Tag passed in by the creator. It is only returned by getKind and copied into the temporary
     * panel built by splitByState.
     */
    private byte kind;

    /**
     * Exists only while the rows are taller than listHeight: addRow creates a fresh one on each
     * overflowing add and sets it to null otherwise, and clearRows drops it. Up/down scrolling and
     * the onScroll call are skipped while it is null.
     */
    private ScrollBar scrollBar;
    /**
     * Index of the selected row, or -1 before any move when there is no header. Being a byte, it
     * holds indices up to 127, and handleTouch and splitByState cast into that range.
     */
    private byte selected;

    /**
     * Records that the last up press tried to go above row 0. Any up move that lands above 0
     * clears it, and so does every down move.
     */
    public boolean atFirst;
    /**
     * Shared by every panel. handleInput writes the chosen row's id here just before dispatching
     * row commands such as 589831 or 589827 to GameCanvas.screens.handleAction; it is -1 until the
     * first write.
     */
    public static int targetId = -1;

    /**
     * Set to false here only after a ranking command in menuType 19 has been dispatched.
     */
    public boolean pendingRefresh;
    /**
     * Chooses which menu handleInput builds on confirm and how the chosen command is then read
     * back. The default -1 matches no case, so confirm adds no items and no menu opens.
     */
    public byte menuType;
    /**
     * Index of the first row drawn. paint and handleTouch use rows scrollOffset up to scrollOffset
     * plus visibleCount. The rows' stored Y values are moved in step with it, so changing this
     * field alone does not scroll the picture.
     */
    private int scrollOffset;
    /**
     * True by default: the selected row is highlighted, the selection is clamped to the rows and
     * the view follows it. False turns up/down into plain view scrolling clamped to the last full
     * page, with no highlight.
     */
    private boolean fixedScroll;

    /**
     * The width argument is overwritten: the panel always spans the screen minus a margin of x on
     * both sides, e.g. x 4 on a 176-pixel screen gives width 168. A header makes row 0 selected
     * from the start; without one, selected stays -1 until the first move.
     */
    public ItemListPanel(short x, short y, short width, short height, byte kind, ListRow header, ScreenManager screens) {
        super(x, y, width, height, screens);
        this.header = null;
        this.selected = -1;
        this.atFirst = false;
        this.pendingRefresh = false;
        this.menuType = -1;
        this.scrollOffset = 0;
        this.fixedScroll = true;
        this.width = (short) (GameCanvas.screenWidth - (this.x << 1));
        this.kind = kind;
        this.header = header;
        this.focusable = true;
        if (header != null) {
            this.selected = 0;
        }
        this.rows = new Vector();
    }

    /**
     * Draws four nested filled rectangles in alternating border and fill colours, each inset from
     * the last. The inner content area therefore starts 5 pixels in from the left and right and 3
     * from the top and bottom, and rowWidth and listHeight use the same insets.
     */
    public final void paint(Graphics g) {
        int startX = this.x;
        int startY = this.y;
        int frameWidth = this.width;
        int frameHeight = this.height;
        g.setColor(Resources.colorBorder);
        g.fillRect(this.x, this.y, this.width, this.height);
        startX += 3;
        startY++;
        frameWidth -= 6;
        frameHeight -= 2;
        g.setColor(Resources.colorFill);
        g.fillRect(startX, startY, frameWidth, frameHeight);
        startX++;
        startY++;
        frameWidth -= 2;
        frameHeight -= 2;
        g.setColor(Resources.colorBorder);
        g.fillRect(startX, startY, frameWidth, frameHeight);
        startX++;
        startY++;
        frameWidth -= 2;
        frameHeight -= 2;
        g.setColor(Resources.colorFill);
        g.fillRect(startX, startY, frameWidth, frameHeight);

        // The header band is filled across the content width at the content top, then the header
        // row draws itself unhighlighted on it.
        if (this.header != null) {
            g.setColor(Resources.colorHeader);
            g.fillRect(this.x + 3 + 1 + 1, this.y + 1 + 1 + 1, this.width - 10, this.header.getHeight());
            this.header.paint(g, false);
        }

        // With fewer rows than fit, every row from scrollOffset to the end is drawn. Otherwise
        // exactly visibleCount rows are drawn from scrollOffset, e.g. scrollOffset 2 and
        // visibleCount 4 draws rows 2 to 5. In that second branch scrollOffset has to stay at most
        // rows.size() minus visibleCount, or elementAt runs past the end.
        int visibleLimit = rows.size() < this.visibleCount() ? rows.size() : (this.visibleCount() + this.scrollOffset);
        for (int idx = this.scrollOffset; idx < visibleLimit; idx++) {
            ListRow listRow = (ListRow) this.rows.elementAt(idx);
            // The highlight is drawn only in fixedScroll mode. The bar stops short by the scroll
            // bar image width, so the two never overlap.
            boolean highlighted = idx == this.selected && this.fixedScroll;
            if (highlighted) {
                g.setColor(Resources.colorSelected);
                g.fillRect(listRow.getX(), listRow.getY(), this.rowWidth() - GameCanvas.scrollBarImage.getWidth(), listRow.getHeight());
                listRow.paint(g, true);
            } else {
                listRow.paint(g, false);
            }
        }
        // The separator under the header is drawn after the rows, so it stays visible over
        // anything drawn into that band. Its Y is the content top plus lineHeight plus 1.
        if (this.header != null) {
            g.setColor(Resources.colorBorder);
            g.drawLine(this.x + 3 + 1 + 1, this.y + 1 + 1 + 1 + GameCanvas.lineHeight + 2 - 1, this.x + 3 + 1 + 1 + this.width - 10, this.y + 1 + 1 + 1 + GameCanvas.lineHeight + 2 - 1);
        }

        // Column dividers come from the first row's cell offsets; one is drawn for every cell
        // after the first and spans the whole list height. Offsets are scaled by screenWidth/176
        // with the multiplication done first, e.g. offset 40 on a 352-pixel screen puts the line
        // at x + (5 + 40 - 1) * 2 = x + 88.
        if (this.rows.size() > 0) {
            int columnCount = ((ListRow) this.rows.elementAt(0)).getCells().size();
            for (int i = 1; i < columnCount; i++) {
                g.setColor(Resources.colorBorder);
                g.drawLine(this.x + (5 + ((ListRow) this.rows.elementAt(0)).getCellOffset((byte) i) - 1) * GameCanvas.screenWidth / 176, this.y + 1 + 1 + 1, this.x + (5 + ((ListRow) this.rows.elementAt(0)).getCellOffset((byte) i) - 1) * GameCanvas.screenWidth / 176, this.y + 1 + 1 + 1 + this.listHeight());
            }
        }

        // The scroll bar is painted last, on top of the rows.
        if (this.scrollBar != null) {
            this.scrollBar.paint(g);
        }
    }

    /**
     * There are two modes. While menuOpen is set, navigation moves the open menu's selection, and
     * confirm hides the menu and runs the chosen command for this menuType. Otherwise navigation
     * moves the list selection and confirm builds the context menu. In the dispatch branch, the
     * command is the menu's command at its selected index, so the commands must line up with the
     * cmds arrays given to the menu.
     */
    public final void handleInput() {
        if (menuOpen) {
            if (GameCanvas.isHeld(4096)) {
                // Menu navigation is blocked on an empty list unless the menu is the ranking type
                // 19 or the current tab is 196642.
                if (this.rows.size() == 0 && menuType != 19 && GameCanvas.tabHost.currentTab != 196642) {
                    return;
                }
                this.getMenu().selectPrevious();
            } else if (GameCanvas.isHeld(8192)) {
                if (this.rows.size() == 0 && menuType != 19 && GameCanvas.tabHost.currentTab != 196642) {
                    return;
                }
                this.getMenu().selectNext();
            } else if (GameCanvas.isPressed(65536) || GameCanvas.isPressed(131072)) {
                // The menu is hidden before any command runs, but menuOpen is cleared case by
                // case. The early returns on an empty list in case 0, on a blank slot in cases 11
                // and 12, and in cases 3 and 6 leave menuOpen set.
                this.getMenu().hide();
                int cmd;
                switch (this.menuType) {
                    case 0: {
                        // Case 0 reads the command stored beside the chosen label, so the ids
                        // handled below must match those the builder adds for menuType 0. On an
                        // empty list the builder offers only command 1, so that path reads no row.
                        int cmd1 = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();
                        if (this.rows.size() == 0) {
                            if (cmd1 == 1) {
                                InputDialog.show("Thêm hảo hữu ", "Xin nhập tên hảo hữu: ", 589833);
                            }
                            return;
                        }

                        // From here on a selected row must exist, because every command below
                        // takes its id from it.
                        int id1 = ((ListRow) this.rows.elementAt(this.selected)).id;
                        switch (cmd1) {
                            // Command -1610612729 is offered only on tab 1703945. It copies the
                            // row's name from cell 2 into ActionCache, refreshes the screens, then
                            // writes the name into the text box that is panel 3 of the tab host.
                            case -1610612729: {
                                ListRow listRow = (ListRow) this.rows.elementAt(this.selected);
                                UiLabel uiLabel1 = (UiLabel) listRow.getCells().elementAt(2);
                                ActionCache.receiverId = id1;
                                ActionCache.receiverNames[0] = uiLabel1.getText();
                                ScreenManager.refresh();
                                TextBox receiverBox = (TextBox) GameCanvas.tabHost.getPanels().elementAt(3);
                                receiverBox.setValue(ActionCache.receiverNames[0]);
                            }
                            break;
                            case -1610612726: {// nói chuyện riêng
                                ListRow listRow = (ListRow) this.rows.elementAt(this.selected);
                                UiLabel uiLabel1 = (UiLabel) listRow.getCells().elementAt(2);
                                CommandSender.sendWhisper(id1, uiLabel1.getText(), true);
                            }
                            break;
                            case 1: {// thêm hảo hữu
                                InputDialog.show("Thêm hảo hữu ", "Xin nhập tên hảo hữu: ", 589833);
                            }
                            break;
                            // 589827, 589829, 589831 and 589846 all put the row id into targetId
                            // before dispatch. 589846 also calls pauseGame and resumeGame first.
                            case 589827:
                            case 589829: {
                                targetId = id1;
                                GameCanvas.screens.handleAction(cmd1);
                            }
                            break;
                            case 589831: {
                                targetId = id1;
                                GameCanvas.screens.handleAction(cmd1);
                            }
                            break;
                            case 589846: {// dịch chuyển
                                GameCanvas.pauseGame();
                                GameCanvas.resumeGame();
                                targetId = id1;
                                GameCanvas.screens.handleAction(cmd1);
                            }
                            break;
                            // 720897 passes the id through PartyState.selectedId instead of
                            // targetId.
                            case 720897: {// mời tổ đội
                                PartyState.selectedId = id1;
                                GameCanvas.screens.handleAction(cmd1);
                            }
                            break;
                            default:
                                break;
                        }
                        this.menuOpen = false;
                        return;
                    }
                    case 1:
                        // Case 1: command 1 opens the name dialog without reading a row. Every
                        // other command needs a selected row and is dispatched with its id in
                        // targetId. An empty list's menu offers only command 1, so no row is read
                        // on an empty list.
                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();

                        if (cmd == 1) {
                            InputDialog.show("Thêm DS đen", "Hãy nhập nick người chơi:", 589847);
                        } else {
                            targetId = ((ListRow) this.rows.elementAt(this.selected)).id;
                            DebugLog.log("Chọn ID người chơi:" + targetId);
                            GameCanvas.screens.handleAction(cmd);
                        }
                        this.menuOpen = false;
                        return;
                    case 2:
                        // Case 2 reads the row before the command. The builder for menuType 2
                        // returns without a menu on an empty list, so a row exists whenever this
                        // runs.
                        targetId = ((ListRow) this.rows.elementAt(this.selected)).id;
                        DebugLog.log("Chọn ID người chơi:" + targetId);
                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();
                        switch (cmd) {
                            // Each command routes the id through a different channel: the whisper
                            // passes it directly, 720897 uses PartyState.selectedId, 1638405 uses
                            // GuildRole.targetId and 1835013 uses FactionInfo.pendingTargetId. All
                            // other commands are dispatched with targetId already set above.
                            case -1610612726: // nói chuyện riêng
                            {
                                ListRow listRow = (ListRow) this.rows.elementAt(this.selected);
                                UiLabel uiLabel1 = (UiLabel) listRow.getCells().elementAt(2);
                                CommandSender.sendWhisper(targetId, uiLabel1.getText(), true);
                            }
                            break;
                            case 720897: // mời tổ đội
                            {
                                PartyState.selectedId = targetId;
                                GameCanvas.screens.handleAction(cmd);
                            }
                            break;
                            case 1638405: {
                                GuildRole.targetId = targetId;
                                GameCanvas.screens.handleAction(cmd);
                            }
                            break;
                            case 1835013: {
                                FactionInfo.pendingTargetId = targetId;
                                GameCanvas.screens.handleAction(cmd);
                            }
                            break;
                            default: {
                                GameCanvas.screens.handleAction(cmd);
                            }
                        }
                        this.menuOpen = false;
                        return;
                    // Case 3 does nothing. The builder adds no items for menuType 3, so this panel
                    // never opens such a menu.
                    case 3:
                        return;
                    // Case 5 ignores the chosen command, since the builder offers only -1. It
                    // refreshes the screens, then whispers to the selected row with false as the
                    // last argument.
                    case 5: {
                        ListRow listRow = (ListRow) this.rows.elementAt(this.selected);
                        UiLabel uiLabel = (UiLabel) listRow.getCells().elementAt(2);
                        String name = uiLabel.getText();

                        ScreenManager.refresh();

                        CommandSender.sendWhisper(((ListRow) this.rows.elementAt(this.selected)).id, name, false);

                        this.menuOpen = false;
                        return;
                    }
                    case 6:
                        // The selected index and rank are stored before the command is read, so
                        // they are set even when the command is -1 and the case returns early.
                        ActionCache.selectedRow = this.selected;
                        ActionCache.selectedRank = ((ListRow) this.rows.elementAt(this.selected)).rank;
                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();
                        if (cmd == -1) {
                            return;
                        }
                        // Command 0 asks for confirmation through ConfirmDialog, with -250 as the
                        // confirm action, instead of dispatching directly.
                        if (cmd == 0) {
                            this.menuOpen = false;
                            ConfirmDialog.show((byte) 0, "Các hạ xác nhận muốn xóa toàn bộ thư?", "Đúng", "Không", -250, -1);
                        } else {
                            GameCanvas.screens.handleAction(cmd);
                            this.menuOpen = false;
                        }
                        return;
                    case 7: {
                        // Case 7 skips -1; its other commands come from the two tab-specific menus
                        // the builder makes for menuType 7.
                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();
                        int id = ((ListRow) this.rows.elementAt(this.selected)).id;
                        if (cmd != -1) {
                            ListRow row = (ListRow) this.rows.elementAt(this.selected);
                            switch (cmd) {
                                case -1610612726: {// nói chuyện riêng
                                    CommandSender.sendWhisper(id, ((UiLabel) row.getCells().elementAt(2)).getText(), true);
                                }
                                break;
                                case 589831:
                                case 1638444: {
                                    targetId = id;
                                    GameCanvas.screens.handleAction(cmd);
                                }
                                break;
                                case 589835: {
                                    targetId = id;
                                    GameCanvas.screens.handleAction(cmd);
                                }
                                break;
                                // 1638408, 1638413 and 1638416 are the commands the builder offers
                                // only on the player's own row, so they go to
                                // GuildRole.applyAction without a target id. 1638409 and 1638410
                                // set GuildRole.targetId first.
                                case 1638408:
                                case 1638413:
                                case 1638416: {
                                    GuildRole.applyAction(cmd);
                                }
                                break;
                                case 1638409:
                                case 1638410: {
                                    GuildRole.targetId = id;
                                    GuildRole.applyAction(cmd);
                                }
                                break;
                                case 1638411:
                                case 1638412:
                                case 1638415: {
                                    GuildRole.targetId = id;
                                    GameCanvas.screens.handleAction(cmd);
                                }
                                break;
                                // Both faction commands pass the id through
                                // FactionInfo.pendingTargetId: 1835030 then goes to the screen
                                // manager and 1835035 straight to FactionInfo.applyAction.
                                case 1835030: {
                                    FactionInfo.pendingTargetId = id;
                                    GameCanvas.screens.handleAction(cmd);
                                }
                                break;
                                case 1835035: {
                                    FactionInfo.pendingTargetId = id;
                                    FactionInfo.applyAction(cmd);
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                        this.menuOpen = false;
                        return;
                    }
                    case 8:
                        // On an empty list only -1610612703 is offered, and it opens a name
                        // dialog. With rows present, targetId is set first; -1610612708 asks for
                        // confirmation with 589842 as the confirm action, and 589843 or 589844 go
                        // to the screen manager.
                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();
                        if (this.rows.size() == 0) {
                            if (cmd == -1610612703) {
                                InputDialog.show("Thêm địch thủ", "Hãy nhập nick địch thủ:", 589848);
                            }
                        } else {
                            targetId = ((ListRow) this.rows.elementAt(this.selected)).id;
                            if (cmd == -1610612708) {
                                ConfirmDialog.show((byte) 0, "Các hạ xác nhận xóa người này trong danh sách địch thủ?",
                                        "Đồng ý", "Hủy", 589842, -1);
                            } else if (cmd == -1610612703) {
                                InputDialog.show("Thêm địch thủ", "Hãy nhập nick địch thủ:", 589848);
                            } else {
                                GameCanvas.screens.handleAction(cmd);
                            }
                        }
                        this.menuOpen = false;
                        return;
                    case 10:
                        // Case 10 dispatches the chosen command as it is; the quest builder
                        // already stored QuestManager.pendingIndex when it built the menu.
                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();
                        GameCanvas.screens.handleAction(cmd);
                        this.menuOpen = false;
                        return;

                    case 11: {
                        // Cases 11 and 12 do nothing for a slot whose cell-2 label is empty.
                        // Otherwise StoneState.confirmed becomes 1 for the second menu command
                        // (1966082 or 1966092). The builder's direct path for an empty slot sets
                        // it to 0, so the two paths are told apart by this value.
                        ListRow row = (ListRow) this.rows.elementAt(this.selected);
                        UiLabel gemLabel = (UiLabel) row.getCells().elementAt(2);
                        String gemName = gemLabel.getText();
                        if (gemName.equals("")) {
                            return;
                        }
                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();
                        if (cmd == 1966082) {
                            StoneState.confirmed = 1;
                        }
                        GameCanvas.screens.handleAction(cmd);
                        this.menuOpen = false;
                        return;
                    }
                    case 12: {
                        ListRow row = (ListRow) this.rows.elementAt(this.selected);
                        UiLabel gemLabel = (UiLabel) row.getCells().elementAt(2);
                        String gemName = gemLabel.getText();
                        if (gemName.equals("")) {
                            return;
                        }
                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();
                        if (cmd == 1966092) {
                            StoneState.confirmed = 1;
                        }
                        GameCanvas.screens.handleAction(cmd);
                        this.menuOpen = false;
                        return;
                    }
                    case 13:
                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();
                        // Case 13: 1966102 is refused with a dialog for a slot whose label is
                        // empty. 1966101 and an accepted 1966102 both pass the slot through
                        // StoneState.selectedIndex.
                        switch (cmd) {
                            case 1966101:
                                StoneState.selectedIndex = this.selected;
                                GameCanvas.screens.handleAction(1966101);
                                break;
                            case 1966102: {
                                ListRow row = (ListRow) this.rows.elementAt(this.selected);

                                UiLabel gemLabel = (UiLabel) row.getCells().elementAt(2);
                                String gemName = gemLabel.getText();
                                if (!gemName.equals("")) {
                                    StoneState.selectedIndex = this.selected;
                                    GameCanvas.screens.handleAction(1966102);
                                    break;
                                }
                                ConfirmDialog.show((byte) 0, "Vị trí các hạ chọn không có bảo thạch, hãy chọn lại!", "Đồng ý", "", -1, -2);
                                break;
                            }
                            case 2031651:
                                GameCanvas.screens.handleAction(2031651);
                                break;
                            default:
                                break;
                        }
                        this.menuOpen = false;
                        return;

                    case 15: {
                        // Case 15 always sets targetId. It also sets PartyState.selectedId for
                        // 720897, and TabHost.selectedId for 2490407 and 2490417, the two commands
                        // the builder adds per tab.
                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();
                        int id = ((ListRow) this.rows.elementAt(this.selected)).id;
                        targetId = id;

                        if (cmd == -1610612726) {
                            ListRow row = (ListRow) this.rows.elementAt(this.selected);

                            UiLabel nameLabel = (UiLabel) row.getCells().elementAt(2);
                            String userName = nameLabel.getText();
                            CommandSender.sendWhisper(id, userName, true);
                        } else {
                            if (cmd == 720897) {
                                PartyState.selectedId = id;
                            }
                            if (cmd == 589831) {
                                targetId = id;
                            }
                            if (cmd == 2490407 || cmd == 2490417) {
                                TabHost.selectedId = id;
                            }
                            GameCanvas.screens.handleAction(cmd);
                        }
                        this.menuOpen = false;
                        return;
                    }
                    case 16:
                    case 17:
                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();
                        // Cases 16 and 17 store the row id as SiegeState.commanderId. Command
                        // 2555905 first resets SiegeState.phase to 0 and dispatches 2555952, then
                        // dispatches 2555905 itself.
                        SiegeState.commanderId = ((ListRow) this.rows.elementAt(this.selected)).id;
                        if (cmd == 2555905) {
                            SiegeState.phase = 0;
                            GameCanvas.screens.handleAction(2555952);
                        }
                        GameCanvas.screens.handleAction(cmd);
                        this.menuOpen = false;
                        return;
                    case 19: {
                        // Case 19 reads no row, which matches the exception in the navigation
                        // checks above. The rank type comes from the title on panel 0 and the menu
                        // index: under "Tổng xếp hạng" it is the index, under "Xếp hạng Thiên
                        // Nhân" the index plus 1, and under "Xếp hạng Tu La" the index with 2
                        // mapped to 3. This separates the second and third items, which both carry
                        // 196642.
                        InfoPanel infoPanel = (InfoPanel) GameCanvas.tabHost.getPanels().elementAt(0);
                        if (infoPanel.getText().equals("Tổng xếp hạng")) {
                            RankSettings.rankType = this.getMenu().getSelectedIndex();
                        } else if (infoPanel.getText().equals("Xếp hạng Thiên Nhân")) {
                            RankSettings.rankType = (byte) (this.getMenu().getSelectedIndex() + 1);
                        } else if (infoPanel.getText().equals("Xếp hạng Tu La")) {
                            RankSettings.rankType = this.getMenu().getSelectedIndex();
                            if (RankSettings.rankType == 2) {
                                RankSettings.rankType = 3;
                            }
                        }

                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();

                        // The detail command 196641 on an empty ranking shows a dialog instead of
                        // dispatching.
                        if (cmd == 196641 && this.rows.size() == 0) {
                            ConfirmDialog.show((byte) 0, "Bảng xếp hạng này không có thông tin!", "Đồng ý", "", -1, -2);
                            this.menuOpen = false;
                            return;
                        }
                        GameCanvas.screens.handleAction(cmd);

                        pendingRefresh = false;
                        this.menuOpen = false;

                        return;
                    }
                    case 20:
                        cmd = ((Integer) this.getMenu().getCommands().elementAt(this.getMenu().getSelectedIndex())).intValue();
                        GuildRole.challengeId = ((ListRow) this.rows.elementAt(this.selected)).id;
                        GameCanvas.screens.handleAction(cmd);
                        this.menuOpen = false;
                        break;
                    default:
                        break;
                }
                return;
            } else if (GameCanvas.isPressed(262144)) {
                this.menuOpen = false;
            }
        } else {
            // Held 4096 moves the selection up and clamps it at 0; from -1 it also lands on 0.
            // atFirst records whether the clamp happened.
            if (GameCanvas.isHeld(4096)) {
                this.selected--;
                if (this.selected < 0) {
                    this.selected = 0;
                    this.atFirst = true;
                } else {
                    this.atFirst = false;
                }

                // In menu types 11 and 12 the text of panel 1 of the tab host follows the newly
                // selected slot. In stage 1 it shows text only for a filled slot; otherwise it
                // shows one of two texts depending on whether the slot's cell-2 label is empty.
                if (this.menuType == 11 || this.menuType == 12) {
                    ListRow listRow = (ListRow) this.rows.elementAt(this.selected);

                    UiLabel uiLabel = (UiLabel) listRow.getCells().elementAt(2);
                    String gemName = uiLabel.getText();
                    if (StoneState.stage == 1) {
                        InfoPanel infoPanel = (InfoPanel) GameCanvas.tabHost.getPanels().elementAt(1);
                        if (!gemName.equals("")) {
                            infoPanel.setText("Tra tìm", 0);
                        } else {
                            infoPanel.setText("", 0);
                        }
                    } else if (gemName.equals("")) {
                        InfoPanel infoPanel = (InfoPanel) GameCanvas.tabHost.getPanels().elementAt(1);
                        infoPanel.setText("Khảm nạm", 0);
                    } else {
                        InfoPanel infoPanel = (InfoPanel) GameCanvas.tabHost.getPanels().elementAt(1);
                        infoPanel.setText("Thao tác", 0);
                    }
                }

                // Without a scroll bar all rows fit, so nothing moves. This return also skips the
                // tab-specific updates below and the onScroll call at the end of the method.
                if (this.getScrollBar() == null) {
                    return;
                }

                if (this.fixedScroll) {
                    // Scrolling moves the rows themselves. When the selection rises above the
                    // scroll bar's offset, scrollOffset drops by one and every row and each of its
                    // cells moves down by one row height.
                    if (this.selected < this.getScrollBar().offset) {
                        this.scrollOffset--;
                        int idx;
                        for (idx = 0; idx < this.rows.size(); idx++) {
                            ListRow nextRow = (ListRow) this.rows.elementAt(idx);
                            nextRow.placeY((short) (nextRow.getY() + nextRow.getHeight()));
                            int n;
                            for (n = 0; n < nextRow.getCells().size(); n++) {
                                UiComponent nextCell = (UiComponent) nextRow.getCells().elementAt(n);
                                nextCell.placeY((short) (nextCell.getY() + nextRow.getHeight()));
                            }
                        }
                    }
                } else {
                    // In free scrolling, scrollOffset is decremented and the rows are moved down
                    // only while it stays at or above 0. At the top it is put back to 0 with no
                    // movement, e.g. 0 becomes -1 and then 0 again. The scroll bar is then given
                    // the new offset.
                    this.scrollOffset--;
                    if (this.scrollOffset >= 0) {
                        int idx = 0;
                        while (idx < this.rows.size()) {
                            ListRow nextRow = (ListRow) this.rows.elementAt(idx);
                            nextRow.placeY((short) (nextRow.getY() + nextRow.getHeight()));
                            int n;
                            for (n = 0; n < nextRow.getCells().size(); n++) {
                                UiComponent nextCell = (UiComponent) nextRow.getCells().elementAt(n);
                                nextCell.placeY((short) (nextCell.getY() + nextRow.getHeight()));
                            }
                            idx++;
                        }
                    } else {
                        this.scrollOffset = 0;
                    }
                    this.getScrollBar().setOffset((short) this.scrollOffset);
                }

                // On tab 1703939 each row's Y plus 9 is copied into ScreenManager.rowPositions by
                // row index, so that array must be at least as long as the row list.
                if (GameCanvas.tabHost.currentTab == 1703939) {
                    for (int idx = 0; idx < this.rows.size(); idx++) {
                        ListRow listRow = (ListRow) this.rows.elementAt(idx);
                        ScreenManager.rowPositions[idx] = listRow.getY() + 9;
                    }
                }
                if (GameCanvas.tabHost.currentTab == 262157) {
                    QuestManager.refreshCurrent();
                }
                if (GameCanvas.tabHost.currentTab == 262154) {
                    QuestManager.refreshNext();
                }
            } else if (GameCanvas.isHeld(8192)) {
                // Held 8192 moves the selection down. Only fixedScroll mode clamps it to the last
                // row, e.g. with 5 rows it stays at 4.
                this.selected++;
                this.atFirst = false;

                if (this.fixedScroll) {
                    if (this.selected > this.rows.size() - 1) {
                        this.selected = (byte) (this.rows.size() - 1);
                    }
                }

                if (this.menuType == 11 || this.menuType == 12) {
                    ListRow listRow = (ListRow) this.rows.elementAt(this.selected);

                    UiLabel uiLabel = (UiLabel) listRow.getCells().elementAt(2);
                    String gemName = uiLabel.getText();
                    if (StoneState.stage == 1) {
                        InfoPanel infoPanel = (InfoPanel) GameCanvas.tabHost.getPanels().elementAt(1);
                        if (!gemName.equals("")) {
                            infoPanel.setText("Tra tìm", 0);
                        } else {
                            infoPanel.setText("", 0);
                        }
                    } else if (gemName.equals("")) {
                        InfoPanel infoPanel = (InfoPanel) GameCanvas.tabHost.getPanels().elementAt(1);
                        infoPanel.setText("Khảm nạm", 0);
                    } else {
                        InfoPanel infoPanel = (InfoPanel) GameCanvas.tabHost.getPanels().elementAt(1);
                        infoPanel.setText("Thao tác", 0);
                    }
                }

                if (this.getScrollBar() == null) {
                    return;
                }

                if (this.fixedScroll) {
                    // The view moves once the selection reaches the first row past the window. For
                    // example, with offset 0 and 4 visible rows, moving to row 4 shifts every row
                    // and cell up one row height and makes scrollOffset 1.
                    if (this.selected >= this.getScrollBar().offset + this.getScrollBar().visible) {
                        this.scrollOffset++;
                        int a;
                        for (a = 0; a < this.rows.size(); a++) {
                            ListRow nextRow = (ListRow) this.rows.elementAt(a);
                            nextRow.placeY((short) (nextRow.getY() - nextRow.getHeight()));

                            int n;
                            for (n = 0; n < nextRow.getCells().size(); n++) {
                                UiComponent nextCell = (UiComponent) nextRow.getCells().elementAt(n);
                                nextCell.placeY((short) (nextCell.getY() - nextRow.getHeight()));
                            }
                        }
                    }
                } else {
                    // Free scrolling stops at the last full page. With 10 rows and visibleCount 4
                    // the largest offset is 6; another press takes it to 7, puts it back to 6 and
                    // moves nothing.
                    this.scrollOffset++;
                    if (this.scrollOffset <= this.getRows().size() - this.visibleCount()) {
                        int n;
                        for (n = 0; n < this.rows.size(); n++) {
                            ListRow nextRow = (ListRow) this.rows.elementAt(n);
                            nextRow.placeY((short) (nextRow.getY() - nextRow.getHeight()));
                            for (int c = 0; c < nextRow.getCells().size(); c++) {
                                UiComponent nextCell = (UiComponent) nextRow.getCells().elementAt(c);
                                nextCell.placeY((short) (nextCell.getY() - nextRow.getHeight()));
                            }
                        }
                    } else {
                        this.scrollOffset = this.getRows().size() - this.visibleCount();
                    }
                    this.getScrollBar().setOffset((short) this.scrollOffset);
                }

                if (GameCanvas.tabHost.currentTab == 1703939) {
                    for (int idx = 0; idx < this.rows.size(); idx++) {
                        ListRow listRow = (ListRow) this.rows.elementAt(idx);
                        ScreenManager.rowPositions[idx] = listRow.getY() + 9;
                    }
                }
                if (GameCanvas.tabHost.currentTab == 262157) {
                    QuestManager.refreshCurrent();
                }
                if (GameCanvas.tabHost.currentTab == 262154) {
                    QuestManager.refreshNext();
                }
            } else if (GameCanvas.isPressed(131072) || GameCanvas.isPressed(65536)) {
                ContextMenu m = new ContextMenu((byte) 0);

                switch (this.menuType) {
                    case 0://hảo hữu
                        // Case 0: tab 1703945 offers only the recipient command, and nothing at
                        // all on an empty list. Elsewhere an empty list offers command 1 alone,
                        // and a row gets items chosen by its online flag and the party state.
                        if (GameCanvas.tabHost.currentTab == 1703945) {
                            if (this.rows.size() == 0) {
                                return;
                            } else {
                                m.addItems(new String[]{"Người nhận"}, new int[]{-1610612729}, new int[]{3});
                            }
                        } else if (this.rows.size() == 0) {
                            m.addItems(new String[]{"Thêm hảo hữu "}, new int[]{1}, new int[]{3});
                        } else {
                            ListRow l1 = (ListRow) this.rows.elementAt(this.selected);
                            m.addItem("Kiểm tra chi tiết", 589831, 2);
                            if (l1.online) {
                                m.addItem("Nói chuyện riêng", -1610612726, 2);
                            }
                            // Command 720897 is offered only for an online row, and only when
                            // PartyState.mode is 0 or the player is the party leader. Case 15
                            // applies the same rule.
                            if (PartyState.mode == 0 || PartyState.leaderId == PlayerState.get().getId()) {
                                if (l1.online) {
                                    m.addItem("Mời tổ đội", 720897, 3);
                                }
                            }
                            m.addItem("Xóa hảo hữu", 589827, 3);
                            m.addItem("Chặn người này", 589829, 0);
                            if (l1.online) {
                                m.addItem("Dịch chuyển", 589846, 0);
                            }
                            m.addItem("Thêm hảo hữu ", 1, 3);

                        }
                        break;
                    case 1://danh sách đen
                        // Case 1: the three commands pair by position with the labels in
                        // Resources.menuBlacklist, so that array has to line up with them.
                        if (this.rows.size() == 0) {
                            int[] cmds = new int[]{1};
                            int[] fills = new int[]{3};
                            m.addItems(new String[]{"Thêm DS đen"}, cmds, fills);
                        } else {
                            int[] cmds = new int[]{589831, 589830, 1};
                            int[] fills = new int[]{2, 3, 3};
                            m.addItems(Resources.menuBlacklist, cmds, fills);
                        }

                        break;
                    case 2: {
                        if (this.rows.size() == 0) {
                            return;
                        }
                        // Case 2 chooses between two menus by comparing the row's camp with the
                        // player's; same-camp rows get the longer menu.
                        byte camp = ((ListRow) this.rows.elementAt(this.selected)).camp;
                        DebugLog.log("camp=" + camp);
                        DebugLog.log("Player.getInstance().getCamp()=" + PlayerState.get().getCamp());
                        if (PlayerState.get().getCamp() == camp) {
                            String[] items = new String[]{
                                Resources.campNames[6], "Nói chuyện riêng",
                                "Thêm vào hảo hữu", "Chặn người này"
                            };
                            int[] cmds = new int[]{589831, -1610612726, 589826, 589829};
                            int[] fills = new int[]{2, 2, 3, 2};
                            if (PartyState.mode == 0 || PartyState.leaderId == PlayerState.get().getId()) {
                                String[] items2 = new String[]{
                                    "Mời tổ đội"
                                };
                                int[] cmds2 = new int[]{720897};
                                int[] fills2 = new int[]{3};
                                // Labels, commands and fills are each extended by the same concat
                                // pattern, so their positions stay aligned for the dispatch
                                // lookup.
                                items = DebugLog.concat(items, items.length, items2);
                                cmds = DebugLog.concat(cmds, cmds.length, cmds2);
                                fills = DebugLog.concat(fills, fills.length, fills2);
                            }
                            // When the player's faction is neither FactionInfo.CAPITAL nor
                            // FactionInfo.BASE, 1638405 is offered only to the leader or deputy
                            // rank. Otherwise 1835013 is offered to everyone. Both carry the same
                            // label, and the dispatch code tells them apart by command.
                            if (PlayerState.get().getFaction() != FactionInfo.CAPITAL && PlayerState.get().getFaction() != FactionInfo.BASE) {
                                if (PlayerState.get().getGuildRole() == GuildRole.leaderRank || PlayerState.get().getGuildRole() == GuildRole.deputyRank) {
                                    String[] items2 = new String[]{
                                        "Chiêu nạp"
                                    };
                                    int[] cmds2 = new int[]{1638405};
                                    int[] fills2 = new int[]{3};
                                    items = DebugLog.concat(items, items.length, items2);
                                    cmds = DebugLog.concat(cmds, cmds.length, cmds2);
                                    fills = DebugLog.concat(fills, fills.length, fills2);
                                }
                            } else {
                                String[] items2 = new String[]{
                                    "Chiêu nạp"
                                };
                                int[] cmds2 = new int[]{1835013};
                                int[] fills2 = new int[]{3};
                                items = DebugLog.concat(items, items.length, items2);
                                cmds = DebugLog.concat(cmds, cmds.length, cmds2);
                                fills = DebugLog.concat(fills, fills.length, fills2);
                            }
                            m.addItems(items, cmds, fills);
                        } else {
                            String[] items = new String[]{
                                Resources.campNames[6], "Thêm địch thủ"
                            };
                            int[] cmds = new int[]{589831, 589841};
                            int[] fills = new int[]{2, 3};
                            m.addItems(items, cmds, fills);
                        }
                        break;
                    }
                    case 3://nhóm tổ đội
                        // Case 3 adds no items, so confirm never opens a menu for it.
                        if (this.rows.size() == 0) {
                            return;
                        }
                        break;
                    case 4: {//tìm đường
                        if (this.rows.size() == 0) {
                            return;
                        }
                        // Case 4 acts without a menu. It builds a path from the player's map
                        // position to the row's tile, stores it on the player and starts action
                        // 104, then returns before the onScroll call. Nothing happens on tab
                        // 851978 or on an empty list.
                        if (GameCanvas.tabHost.currentTab == 851978) {
                            return;
                        }
                        DebugLog.log("T\u00ecm \u0111\u01b0\u1eddng\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                        ListRow l1 = (ListRow) this.rows.elementAt(this.selected);

                        PlayerState.get().path = new Pathfinder()
                                .findPath(PlayerState.get().mapY, PlayerState.get().mapX, l1.tileX, l1.tileY);
                        PlayerState.get().startAction((byte) 104);
                        GameCanvas.pauseGame();
                        GameCanvas.resumeGame();
                        return;
                    }
                    case 5: {
                        if (this.rows.size() == 0) {
                            return;
                        }
                        // Case 5 offers a single -1 command labelled from Resources.menuWhisper.
                        int[] cmds = new int[]{-1};
                        int[] fills = new int[]{3};
                        m.addItems(Resources.menuWhisper, cmds, fills);

                        break;
                    }
                    case 6: {
                        if (this.rows.size() == 0) {
                            return;
                        }
                        // Case 6's three commands line up with the labels in Resources.menuMail.
                        int[] cmds = new int[]{1703942, 1703943, 1703944};
                        int[] fills = new int[]{1, 3, 3};
                        m.addItems(Resources.menuMail, cmds, fills);
                        break;
                    }
                    case 7: {
                        if (this.rows.size() == 0) {
                            return;
                        }
                        // Case 7 leaves items, cmds and fills null when the tab is neither 1638404
                        // nor 1835028, or when the player's own row is selected on 1835028; they
                        // are then passed to addItems as null.
                        String[] items = null;
                        int[] cmds = null;
                        int[] fills = null;

                        int id = ((ListRow) this.rows.elementAt(this.selected)).id;
                        switch (GameCanvas.tabHost.currentTab) {
                            case 1638404:
                                // On 1638404 the player's own row gets 1638413, plus 1638408 for
                                // the leader rank, or 1638416 for the deputy rank or role 15. The
                                // first two items get a zero fill from new int[1].
                                if (id == PlayerState.get().getId()) {
                                    items = new String[]{
                                        "Rời thị tộc"
                                    };
                                    cmds = new int[]{1638413};
                                    fills = new int[1];

                                    if (PlayerState.get().getGuildRole() == GuildRole.leaderRank) {
                                        String[] items2 = new String[]{
                                            "Giải tán thị tộc"
                                        };
                                        int[] cmds2 = new int[]{1638408};
                                        int[] fills2 = new int[1];
                                        items = DebugLog.concat(items, items.length, items2);
                                        cmds = DebugLog.concat(cmds, cmds.length, cmds2);
                                        fills = DebugLog.concat(fills, fills.length, fills2);
                                    } else if ((PlayerState.get().getGuildRole() == GuildRole.deputyRank || PlayerState.get().getGuildRole() == 15)) {
                                        String[] items2 = new String[]{
                                            "Từ chức"
                                        };
                                        int[] cmds2 = new int[]{1638416};
                                        int[] fills2 = new int[]{3};
                                        items = DebugLog.concat(items, items.length, items2);
                                        cmds = DebugLog.concat(cmds, cmds.length, cmds2);
                                        fills = DebugLog.concat(fills, fills.length, fills2);
                                    }
                                    break;
                                }
                                // Any other member row gets three base commands, then five rank
                                // commands for the leader or three for the deputy. Each break
                                // leaves the switch with the arrays already built.
                                items = new String[]{"Tra tìm", "Thêm vào hảo hữu", "Nói chuyện riêng"};
                                cmds = new int[]{1638444, 589835, -1610612726};
                                fills = new int[]{2, 3, 2};
                                if (PlayerState.get().getGuildRole() == GuildRole.leaderRank) {
                                    String[] items2 = new String[]{
                                        "Thăng phó tộc trưởng",
                                        "Thăng làm trưởng lão",
                                        "Hạ thấp chức vị",
                                        "Nhường ngôi tộc trưởng",
                                        "Khai trừ người này"
                                    };
                                    int[] cmds2 = new int[]{1638411, 1638415, 1638412, 1638410, 1638409};
                                    int[] fills2 = new int[]{3, 3, 3, 3, 3};
                                    items = DebugLog.concat(items, items.length, items2);
                                    cmds = DebugLog.concat(cmds, cmds.length, cmds2);
                                    fills = DebugLog.concat(fills, fills.length, fills2);
                                    break;
                                }
                                if (PlayerState.get().getGuildRole() == GuildRole.deputyRank) {
                                    String[] items2 = new String[]{
                                        "Thăng làm trưởng lão",
                                        "Hạ thấp chức vị",
                                        "Khai trừ người này"
                                    };
                                    int[] cmds2 = new int[]{1638415, 1638412, 1638409};
                                    int[] fills2 = new int[]{3, 3, 3};
                                    items = DebugLog.concat(items, items.length, items2);
                                    cmds = DebugLog.concat(cmds, cmds.length, cmds2);
                                    fills = DebugLog.concat(fills, fills.length, fills2);
                                    break;
                                }
                                break;
                            case 1835028:
                                if (PlayerState.get().getId() == id) {
                                    break;
                                }
                                items = new String[]{"Tra tìm", "Thêm vào hảo hữu", "Nói chuyện riêng"};
                                cmds = new int[]{1638444, 589835, -1610612726};
                                fills = new int[]{2, 3, 2};
                                // On tab 1835028 the extra commands 1835030 and 1835035 are
                                // offered only when the player's faction is FactionInfo.CAPITAL.
                                if (PlayerState.get().getFaction() == FactionInfo.CAPITAL) {
                                    String[] items2 = new String[]{
                                        "Cho chức vụ",
                                        "Nhường ngôi hầu chủ"
                                    };
                                    int[] cmds2 = new int[]{1835030, 1835035};
                                    int[] fills2 = new int[]{2, 3};
                                    items = DebugLog.concat(items, items.length, items2);
                                    cmds = DebugLog.concat(cmds, cmds.length, cmds2);
                                    fills = DebugLog.concat(fills, fills.length, fills2);
                                    break;
                                }
                                break;
                            default:
                                break;
                        }

                        m.addItems(items, cmds, fills);
                        break;
                    }
                    case 8: {
                        if (this.rows.size() == 0) {
                            // Case 8 picks one of three Resources label arrays: one command when
                            // the list is empty, four for an online row and three for an offline
                            // one, the extra online command being 589844.
                            int[] cmds = new int[]{-1610612703};
                            int[] fills = new int[]{3};
                            m.addItems(Resources.menuNoEnemy, cmds, fills);
                        } else {
                            ListRow l = (ListRow) this.rows.elementAt(this.selected);
                            if (l.online) {
                                int[] cmds = new int[]{589843, -1610612708, -1610612703, 589844};
                                int[] fills = new int[]{2, 3, 3, 3};
                                m.addItems(Resources.menuEnemy, cmds, fills);
                            } else {
                                int[] cmds = new int[]{589843, -1610612708, -1610612703};
                                int[] fills = new int[]{2, 3, 3};
                                m.addItems(Resources.menuEnemyOffline, cmds, fills);
                            }
                        }
                        break;
                    }
                    case 10:
                        // Case 10 is keyed by tab. QuestManager.pendingIndex is one-based, e.g.
                        // selected 0 stores 1. On tab 262154 a row whose state is not 1 triggers
                        // 262149 at once instead of opening a menu.
                        switch (GameCanvas.tabHost.currentTab) {
                            case 262154:
                                if (this.rows.size() != 0) {
                                    ListRow l = (ListRow) this.rows.elementAt(this.selected);
                                    if (l.getState() == 1) {
                                        QuestManager.pendingIndex = (byte) (this.selected + 1);
                                        m.addItems(new String[]{"Nhận nhiệm vụ", "Tra tìm vật phẩm"},
                                                new int[]{262149, 262189}, new int[]{6, 2});
                                    } else {
                                        ContextMenu.closeAll();
                                        GameCanvas.screens.handleAction(262149);
                                    }
                                }
                                break;
                            case 262157:
                                if (this.rows.size() != 0) {
                                    ListRow l2 = (ListRow) this.rows.elementAt(this.selected);
                                    // On 262157 the outcome also depends on
                                    // GameConfig.questEnabled. When it is off, only state-1 rows
                                    // act, and they dispatch 262189 directly. When it is on, the
                                    // first item's fill depends on QuestManager.ready.
                                    if (GameConfig.questEnabled) {
                                        if (l2.getState() == 1) {
                                            QuestManager.pendingIndex = (byte) (this.selected + 1);
                                            m.addItems(new String[]{"Hoàn thành nhiệm vụ", "Tra tìm vật phẩm"},
                                                    new int[]{262188, 262189}, new int[]{QuestManager.ready ? 2 : 0, 2});
                                        } else {
                                            if (QuestManager.ready) {
                                                ContextMenu.close();
                                            }
                                            GameCanvas.screens.handleAction(262188);
                                        }
                                    } else if (l2.getState() == 1) {
                                        QuestManager.pendingIndex = (byte) (this.selected + 1);
                                        ContextMenu.close();
                                        GameCanvas.screens.handleAction(262189);
                                    }
                                }
                                break;
                            case 262159:
                                if (this.rows.size() != 0 && ((ListRow) this.rows.elementAt(this.selected)).getState() == 1) {
                                    QuestManager.pendingIndex = (byte) (this.selected + 1);
                                    m.addItems(new String[]{"Tra tìm vật phẩm"}, new int[]{262189}, new int[]{2});
                                }
                                break;
                            case 262178:
                                if (this.rows.size() != 0) {
                                    ListRow listRow = (ListRow) this.rows.elementAt(this.selected);
                                    if (listRow.getState() == 1) {
                                        QuestManager.pendingIndex = (byte) (this.selected + 1);
                                        String[] items2 = new String[]{
                                            "Cập nhật", "Tra tìm vật phẩm"
                                        };
                                        int[] cmds2 = new int[]{262179, 262189};
                                        // new int[2] gives a zero first fill; only the second fill
                                        // is set to 2.
                                        int[] fills2 = new int[2];
                                        fills2[1] = 2;
                                        m.addItems(items2, cmds2, fills2);
                                    } else {
                                        m.addItems(new String[]{
                                            "Cập nhật"
                                        }, new int[]{262179}, new int[1]);
                                    }
                                }
                                break;
                            case 458754:
                                if (this.rows.size() != 0) {
                                    ListRow l10 = (ListRow) this.rows.elementAt(this.selected);
                                    if (l10.getState() == 1) {
                                        QuestManager.pendingIndex = (byte) (this.selected + 1);
                                        String[] items2 = new String[]{"Nhận nhiệm vụ", "Tra tìm vật phẩm"};
                                        int[] cmds2 = new int[]{262180, 262182};
                                        int[] fills2 = new int[2];
                                        fills2[1] = 2;
                                        m.addItems(items2, cmds2, fills2);
                                    } else {
                                        m.addItems(new String[]{"Nhận nhiệm vụ"}, new int[]{262180}, new int[1]);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 11: {
                        // Cases 11 and 12 record the slot in StoneState.selectedIndex first. In
                        // stage 1 only a filled slot acts, with 1966083. Otherwise an empty slot
                        // is dispatched directly with confirmed reset to 0, and a filled slot gets
                        // the two-item menu from Resources.menuGem.
                        StoneState.selectedIndex = this.selected;
                        ListRow row = (ListRow) this.rows.elementAt(this.selected);

                        UiLabel gemLabel = (UiLabel) row.getCells().elementAt(2);
                        String gemName = gemLabel.getText();
                        if (StoneState.stage == 1) {
                            if (!gemName.equals("")) {
                                ContextMenu.close();
                                GameCanvas.screens.handleAction(1966083);
                            }
                            break;
                        }
                        if (gemName.equals("")) {
                            StoneState.confirmed = 0;

                            ContextMenu.close();
                            GameCanvas.screens.handleAction(1966082);
                            break;
                        } else {
                            int[] cmds = new int[]{1966083, 1966082};
                            int[] fills = new int[]{2, 2};
                            m.addItems(Resources.menuGem, cmds, fills);
                            break;
                        }
                    }
                    case 12: {
                        StoneState.selectedIndex = this.selected;
                        ListRow row = (ListRow) this.rows.elementAt(this.selected);
                        UiLabel gemLabel = (UiLabel) row.getCells().elementAt(2);
                        String gemName = gemLabel.getText();
                        if (StoneState.stage == 1) {
                            if (!gemName.equals("")) {
                                ContextMenu.close();
                                GameCanvas.screens.handleAction(1966083);
                            }
                            break;
                        }
                        if (gemName.equals("")) {
                            StoneState.confirmed = 0;
                            // Unlike case 11, the empty-slot action here is 1966088, and no
                            // ContextMenu.close call comes before it.
                            GameCanvas.screens.handleAction(1966088);
                            break;
                        } else {
                            int[] cmds = new int[]{1966083, 1966092};
                            int[] fills = new int[]{2, 3};
                            m.addItems(Resources.menuGem, cmds, fills);
                            break;
                        }
                    }
                    case 13: {//khảm nạm
                        ListRow row = (ListRow) this.rows.elementAt(this.selected);
                        UiLabel gemLabel = (UiLabel) row.getCells().elementAt(2);
                        String gemName = gemLabel.getText();
                        // Case 13 builds its menu only for StoneState.mode -1 or 1; any other mode
                        // adds nothing. The first item's fill is 3 for an empty slot and 2 for a
                        // filled one.
                        if (StoneState.mode == -1) {
                            m.addItems(new String[]{
                                "Kiểm tra chi tiết", "Giải trừ bảo thạch", "Giải trừ chú thích"
                            }, new int[]{1966101, 1966102, 2031651},
                                    new int[]{gemName.equals("") ? 3 : 2, 3, 2});
                        } else if (StoneState.mode == 1) {
                            m.addItems(new String[]{
                                "Kiểm tra chi tiết", "Giải thích Giải trừ"
                            }, new int[]{1966101, 2031651},
                                    new int[]{gemName.equals("") ? 3 : 2, 2});
                        }

                        break;
                    }
                    case 14:
                        // Case 14 acts directly: it stores the row id as ChatTarget.selectedChatId
                        // and dispatches 2293874.
                        if (this.rows.size() > 0) {
                            ListRow row = (ListRow) this.rows.elementAt(this.selected);
                            ChatTarget.selectedChatId = row.id;
                            ContextMenu.close();
                            GameCanvas.screens.handleAction(2293874);
                        }
                        break;
                    case 15:
                        if (this.rows.size() != 0) {
                            ListRow l1 = (ListRow) this.rows.elementAt(this.selected);

                            // Case 15 adds 2490407 on tab 2490390, or 2490417 on tab 2490391,
                            // before the common items.
                            if (GameCanvas.tabHost.currentTab == 2490390) {
                                m.addItem("Bái sư", 2490407, 3);
                            } else if (GameCanvas.tabHost.currentTab == 2490391) {
                                m.addItem("Thu đồ", 2490417, 3);
                            }

                            m.addItem("Tra tìm", 589831, 2);
                            if (PartyState.mode == 0 || PartyState.leaderId == PlayerState.get().getId()) {
                                if (l1.online) {
                                    m.addItem("Mời tổ đội", 720897, 3);
                                }
                            }
                            if (l1.online) {
                                m.addItem("Nói chuyện riêng", -1610612726, 2);
                            }
                            m.addItem("Thêm vào hảo hữu", 589826, 3);
                        }
                        break;
                    case 16:
                    case 17:
                        if (this.rows.size() != 0) {
                            // The second command differs by type: 2555964 for 16 and 2555965 for
                            // 17.
                            int[] cmds = new int[]{2555905, this.menuType == 16 ? 2555964 : 2555965};
                            int[] fills = new int[]{3, 2};
                            m.addItems(new String[]{"Tới nông trường", "Kiểm tra chi tiết"}, cmds, fills);
                        }
                        break;
                    case 18:
                        if (this.rows.size() != 0) {
                            ListRow l2 = (ListRow) this.rows.elementAt(this.selected);
                            // Case 18 stores the row id in SiegeState.selectedSiegeId and
                            // dispatches one of three actions chosen by tab, with no menu.
                            SiegeState.selectedSiegeId = l2.id;

                            if (GameCanvas.tabHost.currentTab == 2555941) {
                                GameCanvas.screens.handleAction(2555942);
                            } else if (GameCanvas.tabHost.currentTab == 2555943) {
                                GameCanvas.screens.handleAction(2555944);
                            } else if (GameCanvas.tabHost.currentTab == 2555945) {
                                GameCanvas.screens.handleAction(2555946);
                            }
                        }
                        break;
                    case 19: {//bảng xếp hạng
                        // Case 19 builds its menu even on an empty list. The three titles give
                        // three orders of labels, all with commands 196641, 196642, 196642.
                        // RankingData.selectedValue is stored only when a row exists.
                        InfoPanel titlePanel = (InfoPanel) GameCanvas.tabHost.getPanels().elementAt(0);
                        if (titlePanel.getText().equals("Tổng xếp hạng")) {
                            int[] cmds = new int[]{196641, 196642, 196642};
                            int[] fills = new int[]{3, 3, 3};
                            m.addItems(new String[]{"Chi tiết nhân vật", "Xếp hạng Thiên Nhân", "Xếp hạng Tu La"}, cmds, fills);
                        } else if (titlePanel.getText().equals("Xếp hạng Thiên Nhân")) {
                            int[] cmds = new int[]{196641, 196642, 196642};
                            int[] fills = new int[]{3, 3, 3};
                            m.addItems(new String[]{"Chi tiết nhân vật", "Xếp hạng Tu La", "Tổng xếp hạng"}, cmds, fills);
                        } else if (titlePanel.getText().equals("Xếp hạng Tu La")) {
                            int[] cmds = new int[]{196641, 196642, 196642};
                            int[] fills = new int[]{3, 3, 3};
                            m.addItems(new String[]{"Chi tiết nhân vật", "Xếp hạng Thiên Nhân", "Tổng xếp hạng"}, cmds, fills);
                        }

                        if (this.rows.size() == 0) {
                            break;
                        }
                        RankingData.selectedValue = ((ListRow) this.rows.elementAt(this.selected)).value;

                        break;
                    }
                    case 20:
                        if (this.rows.size() != 0) {
                            int[] cmds = new int[]{1638449};
                            int[] fills = new int[]{3};
                            m.addItems(new String[]{"Xin khiêu chiến"}, cmds, fills);
                        }
                        break;
                    default:
                        break;
                }

                // On tab 1638421, confirm also flips the cell-2 label between its two values. The
                // label belongs to the row at the same index in the list that is panel 3 of the
                // tab host, and the flip happens whether or not a menu opens.
                switch (GameCanvas.tabHost.currentTab) {
                    case 1638421: {
                        ItemListPanel toggleList = (ItemListPanel) GameCanvas.tabHost.getPanels().elementAt(3);
                        ListRow nextRow = (ListRow) toggleList.getRows().elementAt(this.selected);
                        UiLabel nextLabel = (UiLabel) nextRow.getCells().elementAt(2);
                        String nextText = nextLabel.getText().equals("Không") ? "Có" : "Không";
                        nextLabel.setText(nextText);
                        break;
                    }
                    default:
                        break;
                }
                // An empty menu is discarded, so menuOpen is set only when at least one item was
                // added; layout runs after showMenu.
                if (m.getItems().size() > 0) {
                    this.showMenu(m);
                    this.getMenu().layout();
                    this.menuOpen = true;
                }
            }
            // The scroll bar gets the current selection and mode after every key handled in this
            // branch, except where a case returned early.
            if (this.getScrollBar() != null) {
                this.getScrollBar().onScroll(this.selected, this.fixedScroll);
            }
        }
    }

    public final byte getSelected() {
        return this.selected;
    }

    public final Vector getRows() {
        return this.rows;
    }

    /**
     * A null row is ignored. The row is appended without being positioned; positions come
     * separately from placeX/placeY or splitByState. The scroll bar is rebuilt from scratch
     * whenever the rows, all taken at the first row's height, plus the header exceed listHeight,
     * e.g. four 20-pixel rows plus a 20-pixel header give 100, above a listHeight of 94.
     */
    public final void addRow(ListRow row) {
        if (row != null) {
            this.rows.addElement(row);
            short headerH = (short) (this.header == null ? 0 : this.header.getHeight());
            if (this.rows.size() * ((ListRow) this.rows.elementAt(0)).getHeight() + headerH > this.listHeight()) {
                // The new bar sits at the right edge of the content area, starts at the content
                // top, spans listHeight and receives the inverse of fixedScroll.
                this.scrollBar = new ScrollBar((short) (this.x + this.width - 5 - GameCanvas.scrollBarImage.getWidth()), (short) (this.y + 1 + 1 + 1), (short) 0, this.listHeight(), (byte) 0, !this.fixedScroll, null);
            } else {
                this.scrollBar = null;
            }
        }
    }

    /**
     * Marks each label cell of every row with whether the row's camp equals the player's current
     * camp; other cell types are left alone.
     */
    public final void refreshCampFlags() {
        for (int idx = 0; idx < this.rows.size(); idx++) {
            ListRow listRow = (ListRow) this.rows.elementAt(idx);
            for (int i = 0; i < listRow.getCells().size(); i++) {
                UiComponent nextCell = (UiComponent) listRow.getCells().elementAt(i);
                if (nextCell instanceof UiLabel) {
                    ((UiLabel) nextCell).setCampFlag(listRow.camp == PlayerState.get().getCamp());
                }
            }
        }
    }

    /**
     * Same walk as refreshCampFlags, but it copies each row's online flag onto its label cells.
     */
    public final void refreshOnlineFlags() {
        for (int idx = 0; idx < this.rows.size(); idx++) {
            ListRow listRow = (ListRow) this.rows.elementAt(idx);
            for (int i = 0; i < listRow.getCells().size(); i++) {
                UiComponent nextCell = (UiComponent) listRow.getCells().elementAt(i);
                if (nextCell instanceof UiLabel) {
                    ((UiLabel) nextCell).setOnlineFlag(listRow.online);
                }
            }
        }
    }

    /**
     * Reorders the rows so online rows come first and offline rows follow, each group keeping its
     * order. It also gives them new Y positions stacked from the content top below the header. The
     * temporary panel only holds the rows while this panel's list is rebuilt; selected and
     * scrollOffset are not changed.
     */
    public final void splitByState() {
        if (this.rows.size() == 0) {
            return;
        }
        ItemListPanel sorted = new ItemListPanel(this.getX(), this.getY(), this.getWidth(), this.getHeight(), this.kind, this.header, this.getScreenManager());
        Vector onlineRows = new Vector();
        Vector offlineRows = new Vector();
        for (int i = 0; i < this.rows.size(); i++) {
            ListRow l1 = (ListRow) this.rows.elementAt(i);
            if (l1.online) {
                onlineRows.addElement(l1);
            } else {
                offlineRows.addElement(l1);
            }
        }
        short headerH = (short) (this.header == null ? 0 : this.header.getHeight());
        short startY = (short) (this.getY() + 1 + 1 + 1 + headerH);

        for (int i = 0; i < onlineRows.size(); i++) {
            DebugLog.log("add ol");
            ListRow listRow = (ListRow) onlineRows.elementAt(i);
            for (int j = 0; j < listRow.getCells().size(); j++) {
                resetTableItemPositionY(listRow, i, j, startY);
            }
            sorted.addRow(listRow);
        }
        // The offline block starts after the online rows, measured with the first online row's
        // height, or the first offline row's when none are online. The empty-list return above
        // guarantees one of them exists. For example, a panel at y 10 with a 20-pixel header and
        // three online 18-pixel rows starts online rows at 33 and offline rows at 87.
        startY = (short) (startY + onlineRows.size() * ((ListRow) (onlineRows.size() > 0 ? onlineRows.elementAt(0) : (offlineRows.size() > 0 ? offlineRows.elementAt(0) : null))).getHeight());
        for (int i = 0; i < offlineRows.size(); i++) {
            DebugLog.log("add off");
            ListRow listRow = (ListRow) offlineRows.elementAt(i);
            for (int j = 0; j < listRow.getCells().size(); j++) {
                resetTableItemPositionY(listRow, i, j, startY);
            }
            sorted.addRow(listRow);
        }
        // clearRows gives this panel a new empty list, then each collected row is re-added, which
        // also recreates or drops the scroll bar for the new list.
        this.clearRows();
        for (int j = 0; j < sorted.rows.size(); j++) {
            this.addRow((ListRow) sorted.rows.elementAt(j));
        }
    }

    // Moves the row to its slot and vertically centres the given cell inside it.
    private static void resetTableItemPositionY(ListRow row, int index, int cellIndex, short startY) {
        // The row Y is set on every call, once per cell, always to the same value. Images are
        // centred by their own height; labels of style 0 by lineHeight, and style 2 by the list
        // font height plus 1. Other styles and component types keep their Y. For example, a
        // 20-pixel row with lineHeight 14 puts a style-0 label 3 pixels below the row top.
        UiComponent nextCell = (UiComponent) row.getCells().elementAt(cellIndex);
        row.placeY((short) (startY + index * row.getHeight()));
        if (nextCell instanceof UiImageBox) {
            UiImageBox imageBox = (UiImageBox) nextCell;
            imageBox.placeY((short) (startY + index * row.getHeight() + (row.getHeight() - imageBox.getImage().height) / 2));
            return;
        }
        if (nextCell instanceof UiLabel) {
            DebugLog.log("in resetTableItemPositionY uic instanceof UILabel");
            UiLabel label = (UiLabel) nextCell;
            if (label.getStyle() == 0) {
                label.placeY((short) (startY + index * row.getHeight() + (row.getHeight() - GameCanvas.lineHeight) / 2));
                return;
            }
            if (label.getStyle() == 2) {
                label.placeY((short) (startY + index * row.getHeight() + (row.getHeight() - GameCanvas.listFont.height) / 2 + 1));
            }
        }
    }

    public final void setFixedScroll(boolean is) {
        this.fixedScroll = is;
    }

    /**
     * Leaves the panel with a new empty row list and no scroll bar; selected, scrollOffset and the
     * header keep their values.
     */
    public final void clearRows() {
        int a = 0;
        while (a < this.rows.size()) {
            this.rows.removeElementAt(a);
            a++;
        }
        this.rows = new Vector();
        if (this.scrollBar != null) {
            this.scrollBar = null;
        }
    }

    /**
     * Counts the whole rows that fit in listHeight after one row-height slot is reserved for a
     * header, i.e. floor((listHeight - header slot) / rowH). The row height is the first row's, or
     * lineHeight + 2 when there are none. For example, listHeight 94 with 20-pixel rows gives 4
     * without a header and 3 with one.
     */
    private byte visibleCount() {
        byte a = 0;
        short rowH = (short) (this.rows.size() > 0 ? ((ListRow) this.rows.elementAt(0)).getHeight() : GameCanvas.lineHeight + 2);
        short filledH = rowH;
        if (this.header != null) {
            filledH = (short) (filledH + rowH);
        }

        while (filledH <= this.listHeight()) {
            a = (byte) (a + 1);
            filledH = (short) (filledH + rowH);
        }

        return a;
    }

    /**
     * Content height inside the frame: 3 pixels of inset at the top and at the bottom, matching
     * paint.
     */
    private short listHeight() {
        return (short) (this.height - 6);
    }

    /**
     * Content width: 5 pixels of inset on each side, matching paint. paint and handleTouch
     * subtract the scroll bar image width from it for the highlight and the hit area.
     */
    private short rowWidth() {
        return (short) (this.width - 10);
    }

    public final byte getKind() {
        return this.kind;
    }

    /**
     * Header cells are centred in their column at x + 5 + column offset + (column width - cell
     * width) / 2, e.g. a 30-pixel cell in a 40-pixel column at offset 20 lands at x + 30. Row
     * cells are centred the same way only when their flag is set, and always get one extra pixel.
     */
    public final void placeX(short x) {
        super.placeX(x);
        if (this.header != null) {
            int idx;
            for (idx = 0; idx < this.header.getCells().size(); idx++) {
                UiComponent nextCell = (UiComponent) this.header.getCells().elementAt(idx);
                short width = nextCell.getWidth();

                short offset = this.header.getCellOffset((byte) idx);
                short align = (short) ((this.header.getCellWidths()[idx] - width) / 2);
                nextCell.placeX((short) (x + 3 + 1 + 1 + offset + align));
            }
        }
        for (int hIdx = 0; hIdx < this.rows.size(); hIdx++) {
            ListRow nextRow = (ListRow) this.rows.elementAt(hIdx);
            nextRow.placeX((short) (x + 3 + 1 + 1));
            for (int cIdx = 0; cIdx < nextRow.getCells().size(); cIdx++) {
                UiComponent nextCell = (UiComponent) nextRow.getCells().elementAt(cIdx);
                short indent = 0;
                if (nextRow.getCellFlags()[cIdx]) {
                    indent = (short) ((nextRow.getCellWidths()[cIdx] - nextCell.getWidth()) / 2);
                }
                nextCell.placeX((short) (x + 3 + 1 + 1 + nextRow.getCellOffset((byte) cIdx) + indent + 1));
            }
        }

        if (this.scrollBar != null) {
            this.scrollBar.placeX((short) (x + this.width - 5 - GameCanvas.scrollBarImage.getWidth()));
        }
    }

    /**
     * Header cells go to the content top. Rows are stacked from just under the header, each at
     * index times its own height, starting from row 0 without reading scrollOffset. Every cell
     * takes its row's Y unchanged, not centred as in splitByState. The scroll bar is moved and
     * refreshed last.
     */
    public final void placeY(short y) {
        super.placeY(y);
        if (this.header != null) {
            for (int a = 0; a < this.header.getCells().size(); a++) {
                UiComponent nextCell = (UiComponent) this.header.getCells().elementAt(a);
                nextCell.placeY((short) (y + 1 + 1 + 1));
            }
        }
        for (int hIdx = 0; hIdx < this.rows.size(); hIdx++) {
            ListRow nextRow = (ListRow) this.rows.elementAt(hIdx);
            short rowH = nextRow.getHeight();
            nextRow.placeY((short) (y + 1 + 1 + 1 + (this.header == null ? 0 : this.header.getHeight()) + hIdx * rowH));
            for (int cIdx = 0; cIdx < nextRow.getCells().size(); cIdx++) {
                UiComponent nextCell = (UiComponent) nextRow.getCells().elementAt(cIdx);
                nextCell.placeY(nextRow.getY());
            }
        }
        if (this.scrollBar != null) {
            this.scrollBar.placeY((short) (y + 1 + 1 + 1));
            this.scrollBar.refresh();
        }
    }

    public final void onScrollChanged(byte id) {
    }

    public final void onSelectionChanged(byte id) {
    }

    /**
     * Resets an existing scroll bar to the current row count and visibleCount, with its offset at
     * 0. scrollOffset is left as it is, and nothing happens when there is no bar.
     */
    public final void updateScrollBar() {
        if (this.scrollBar == null) {
            return;
        }
        this.scrollBar.total = (short) this.rows.size();
        this.scrollBar.visible = this.visibleCount();
        this.scrollBar.offset = 0;
    }

    /**
     * Returns true when touch is disabled, when the scroll bar took the touch, when a different
     * visible row was hit (which then becomes selected) or when nothing was hit. It returns false
     * only when the already selected row is hit again.
     */
    public final boolean handleTouch() {
        if (GameCanvas.touchEnabled) {
            if (this.scrollBar != null && this.scrollBar.handleTouch()) {
                return true;
            }
            // Uses the same visible-row range as paint and the same hit width as the highlight
            // bar.
            int visibleLimit = rows.size() < this.visibleCount() ? rows.size() : (this.visibleCount() + this.scrollOffset);
            for (int idx = this.scrollOffset; idx < visibleLimit; idx++) {
                ListRow nextRow = (ListRow) this.rows.elementAt(idx);
                if (GameCanvas.pointerInside(nextRow.getX(), nextRow.getY(), this.rowWidth() - GameCanvas.scrollBarImage.getWidth(), nextRow.getHeight())) {
                    if (this.selected == idx) {
                        return false;
                    }
                    this.selected = (byte) idx;
                    return true;
                }
            }
            return true;
        }
        return true;
    }

    public final ListRow getHeader() {
        return this.header;
    }

    public final void clearHeader(ListRow header) {
        this.header = null;
    }

    private ScrollBar getScrollBar() {
        return this.scrollBar;
    }
}
