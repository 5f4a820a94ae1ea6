/**
 * The rank board to switch to: 1 Thiên Nhân, 2 Tu La, 3 all.
 */
public final class RankSettings {

    public static byte rankType;
}
