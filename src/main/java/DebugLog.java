/**
 * Trace output and the array joins that menus are built with.
 */
public final class DebugLog {

    public static void log(String message) {
        System.out.println(message);
    }

    /**
     * The first count entries of head followed by all of tail.
     */
    public static String[] concat(String[] head, int count, String[] tail) {
        String[] joined = new String[count + tail.length];
        System.arraycopy(head, 0, joined, 0, count);
        System.arraycopy(tail, 0, joined, count, tail.length);
        return joined;
    }

    public static int[] concat(int[] head, int count, int[] tail) {
        int[] joined = new int[count + tail.length];
        System.arraycopy(head, 0, joined, 0, count);
        System.arraycopy(tail, 0, joined, count, tail.length);
        return joined;
    }
}
