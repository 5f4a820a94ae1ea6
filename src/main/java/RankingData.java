/**
 * The value of the rank board row whose details are asked for.
 */
public final class RankingData {

    public static int selectedValue;
}
