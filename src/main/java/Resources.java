/**
 * Colours and the fixed menu labels.
 */
public final class Resources {

    public static final int colorBorder = 0x8c6a3c;
    public static final int colorFill = 0x2a1c10;
    public static final int colorHeader = 0x5a3e22;
    public static final int colorSelected = 0x1e5a8c;
    public static final int colorText = 0xffffff;
    public static final int colorOffline = 0x8c8c8c;
    public static final int colorOtherCamp = 0xff5050;

    public static final String[] menuDs = {"Kiểm tra chi tiết", "Xóa khỏi DS đen", "Thêm DS đen"};
    public static final String[] campNames = {"Vô môn phái", "Thiên Nhân", "Tu La", "Nhân tộc", "Ma tộc", "Yêu tộc", "Kiểm tra chi tiết"};
    public static final String[] menuOne = {"Nói chuyện riêng"};
    public static final String[] menuQuest = {"Đọc thư", "Trả lời thư", "Xóa thư"};
    public static final String[] menuEmptyTarget = {"Thêm địch thủ"};
    public static final String[] menuTarget = {"Kiểm tra chi tiết", "Xóa địch thủ", "Thêm địch thủ", "Truy tìm"};
    public static final String[] menuTargetNoFlag = {"Kiểm tra chi tiết", "Xóa địch thủ", "Thêm địch thủ"};
    public static final String[] menuConfirm = {"Kiểm tra chi tiết", "Thao tác"};
}
