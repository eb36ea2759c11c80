/*
 * A player's id and name; print writes the id and then the quoted name, the order Parser.player
 * reads.
 */
package gen;

import java.util.Objects;

public class Player {
    public PlayerID id;
    public String name;

    public Player(PlayerID id, String name) {
        this.id = id;
        this.name = name;
    }

    public boolean equals(Object o) {
        return o instanceof Player p && Objects.equals(id, p.id) && Objects.equals(name, p.name);
    }

    public int hashCode() { return Objects.hash(id, name); }

    public String print() { return id.print() + " \"" + name + "\""; }
}
