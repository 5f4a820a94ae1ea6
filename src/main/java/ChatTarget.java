/**
 * The chat channel chosen in the channel list.
 */
public final class ChatTarget {

    public static int selectedChatId;
}
