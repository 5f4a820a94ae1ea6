import java.util.Vector;

/**
 * Shortest walks over the map's grid. The map data is not part of this project: the grid is an
 * open placeholder of fixed size whose tiles can be blocked.
 */
public final class Pathfinder {

    public static final int SIZE = 64;
    public static final boolean[][] blocked = new boolean[SIZE][SIZE];

    private static final int[] DX = {1, -1, 0, 0};
    private static final int[] DY = {0, 0, 1, -1};

    /**
     * Breadth-first search over the four neighbours of each tile. Returns the tiles to step on,
     * each a short[] {x, y}, ending on the target; empty when the target cannot be reached.
     */
    public final Vector findPath(int fromY, int fromX, int toX, int toY) {
        Vector steps = new Vector();
        if (!open(toX, toY) || !open(fromX, fromY)) {
            return steps;
        }
        int[] cameFrom = new int[SIZE * SIZE];
        for (int i = 0; i < cameFrom.length; i++) {
            cameFrom[i] = -1;
        }
        int start = fromY * SIZE + fromX;
        int target = toY * SIZE + toX;
        int[] queue = new int[SIZE * SIZE];
        int head = 0;
        int tail = 0;
        queue[tail++] = start;
        cameFrom[start] = start;
        while (head < tail && cameFrom[target] == -1) {
            int tile = queue[head++];
            for (int d = 0; d < 4; d++) {
                int nx = tile % SIZE + DX[d];
                int ny = tile / SIZE + DY[d];
                if (open(nx, ny) && cameFrom[ny * SIZE + nx] == -1) {
                    cameFrom[ny * SIZE + nx] = tile;
                    queue[tail++] = ny * SIZE + nx;
                }
            }
        }
        if (cameFrom[target] == -1) {
            return steps;
        }
        for (int tile = target; tile != start; tile = cameFrom[tile]) {
            steps.insertElementAt(new short[]{(short) (tile % SIZE), (short) (tile / SIZE)}, 0);
        }
        return steps;
    }

    private static boolean open(int x, int y) {
        return x >= 0 && y >= 0 && x < SIZE && y < SIZE && !blocked[y][x];
    }
}
