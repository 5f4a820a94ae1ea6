/**
 * Factions the player can belong to, and the faction member that a command is about.
 */
public final class FactionInfo {

    public static final byte CAPITAL = 1;
    public static final byte BASE = 2;

    public static int pendingTargetId;

    public static void applyAction(int cmd) {
        CommandSender.send(cmd, pendingTargetId, 0, "");
    }
}
