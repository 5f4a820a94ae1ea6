/**
 * Settings from the application properties.
 */
public final class GameConfig {

    public static boolean questEnabled = true;
}
