/**
 * Guild ranks and the guild member that a command is about.
 */
public final class GuildRole {

    public static final byte leaderRank = 1;
    public static final byte deputyRank = 2;

    public static int targetId;
    public static int challengeId;

    public static void applyAction(int cmd) {
        CommandSender.send(cmd, targetId, 0, "");
    }
}
