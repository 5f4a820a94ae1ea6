/**
 * Farms and sieges: the chosen commander, the phase sent with it, and the chosen siege.
 */
public final class SiegeState {

    public static int commanderId;
    public static int phase;
    public static int selectedSiegeId;
}
