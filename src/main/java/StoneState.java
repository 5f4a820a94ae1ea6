/**
 * The gem screens: stage and mode from the server, and the chosen slot.
 */
public final class StoneState {

    public static byte stage;
    public static byte mode;
    public static byte selectedIndex;
    public static int confirmed;
}
