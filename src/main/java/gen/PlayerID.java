/*
 * Identifies a player by number; equality and hash use only that number.
 */
package gen;

public class PlayerID {
    public int id;

    public PlayerID(int id) {
        this.id = id;
    }

    public boolean equals(Object o) { return o instanceof PlayerID p && id == p.id; }

    public int hashCode() { return Integer.hashCode(id); }

    /** The bare number. */
    public String print() { return String.valueOf(id); }
}
