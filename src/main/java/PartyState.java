/**
 * The player's party: its mode and leader from the server, and the player to invite.
 */
public final class PartyState {

    public static byte mode;
    public static int leaderId;
    public static int selectedId;
}
