/**
 * What the mail screens keep between a choice and its command.
 */
public final class ActionCache {

    public static int receiverId;
    public static String[] receiverNames = new String[1];
    public static byte selectedRow;
    public static int selectedRank;
}
