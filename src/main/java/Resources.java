/**
 * Colours and the fixed menu labels.
 */
public final class Resources {

    /**
     * Colours are 0xRRGGBB values for Graphics.setColor. ContextMenu draws its frame in
     * colorBorder, its inside in colorFill, the selected row in colorSelected and its labels in
     * colorText.
     */
    public static final int colorBorder = 0x8c6a3c;
    public static final int colorFill = 0x2a1c10;
    public static final int colorHeader = 0x5a3e22;
    public static final int colorSelected = 0x1e5a8c;
    public static final int colorText = 0xffffff;
    /**
     * ContextMenu draws an item whose value is 0 in this colour.
     */
    public static final int colorOffline = 0x8c8c8c;
    public static final int colorOtherCamp = 0xff5050;

    /**
     * When one of these label arrays is passed to ContextMenu.addItems, it needs one command and
     * one value for each label.
     */
    public static final String[] menuBlacklist = {"Kiểm tra chi tiết", "Xóa khỏi DS đen", "Thêm DS đen"};
    public static final String[] campNames = {"Vô môn phái", "Thiên Nhân", "Tu La", "Nhân tộc", "Ma tộc", "Yêu tộc", "Kiểm tra chi tiết"};
    public static final String[] menuWhisper = {"Nói chuyện riêng"};
    public static final String[] menuMail = {"Đọc thư", "Trả lời thư", "Xóa thư"};
    public static final String[] menuNoEnemy = {"Thêm địch thủ"};
    public static final String[] menuEnemy = {"Kiểm tra chi tiết", "Xóa địch thủ", "Thêm địch thủ", "Truy tìm"};
    public static final String[] menuEnemyOffline = {"Kiểm tra chi tiết", "Xóa địch thủ", "Thêm địch thủ"};
    public static final String[] menuGem = {"Kiểm tra chi tiết", "Thao tác"};
}
