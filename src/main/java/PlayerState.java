import java.util.Vector;

/**
 * The player: who it is, from the server's state message, where it stands on the map, and the
 * path it walks.
 */
public final class PlayerState {

    private static final PlayerState instance = new PlayerState();

    private int id;
    private byte camp;
    private byte faction;
    private byte guildRole;
    private byte action;

    public short mapX;
    public short mapY;
    /**
     * The tiles still to walk, each a short[] {x, y}.
     */
    public Vector path;

    public static PlayerState get() {
        return instance;
    }

    final void setIdentity(int id, byte camp, byte faction, byte guildRole) {
        this.id = id;
        this.camp = camp;
        this.faction = faction;
        this.guildRole = guildRole;
    }

    public final int getId() {
        return this.id;
    }

    public final byte getCamp() {
        return this.camp;
    }

    public final byte getFaction() {
        return this.faction;
    }

    public final byte getGuildRole() {
        return this.guildRole;
    }

    public final void startAction(byte action) {
        this.action = action;
    }

    /**
     * While walking (action 104) the player takes one step of its path each frame; at the end of
     * the path the walk ends.
     */
    public final void update() {
        if (this.action != 104) {
            return;
        }
        if (this.path == null || this.path.size() == 0) {
            this.action = 0;
            return;
        }
        short[] step = (short[]) this.path.elementAt(0);
        this.path.removeElementAt(0);
        this.mapX = step[0];
        this.mapY = step[1];
    }
}
