/*
 * Maps each player id to that player's store as a list of pairs. Lookup, replace and remove all
 * match entries by id through one predicate, and each change builds a new Store around the changed
 * list.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import java.io.InputStream;
import java.util.Objects;

public class Store {
    public List<Pair<PlayerID, PlayerStore>> stores;

    public Store(List<Pair<PlayerID, PlayerStore>> stores) {
        this.stores = stores;
    }

    public static Store parse(InputStream in) { return Parser.parse(in, Parser::store); }

    private static List.Pred<Pair<PlayerID, PlayerStore>> is(PlayerID id) {
        return new List.Pred<>() {
            public boolean huh(Pair<PlayerID, PlayerStore> p) { return p.a.equals(id); }
        };
    }

    public boolean contains(PlayerID id) { return stores.contains(is(id)); }

    /**
     * Looks up by the player's id alone; the name is ignored.
     */
    public PlayerStore getStore(Player p) { return getStore(p.id); }

    /** The store of that player, or null. */
    public PlayerStore getStore(PlayerID id) {
        Pair<PlayerID, PlayerStore> p = getStorePair(id);
        return p == null ? null : p.b;
    }

    /** The entry itself, or null. */
    public Pair<PlayerID, PlayerStore> getStorePair(PlayerID id) { return stores.find(is(id)); }

    /**
     * Appends without checking whether an entry with that id is already present.
     */
    public Store add(Pair<PlayerID, PlayerStore> p) { return new Store(stores.append(p)); }

    /** Replaces the entry of p.a by p. */
    public Store replace(Pair<PlayerID, PlayerStore> p) { return new Store(stores.replace(is(p.a), p)); }

    public Store remove(PlayerID id) { return new Store(stores.remove(is(id))); }

    public boolean equals(Object o) { return o instanceof Store s && Objects.equals(stores, s.stores); }

    public int hashCode() { return Objects.hashCode(stores); }

    public String print() {
        String s = "store[ ";
        for (Pair<PlayerID, PlayerStore> p : stores) {
            // Each entry prints as the id, a space and the player's store, the pid-then-pstore
            // pairs Parser.store reads.
            s += p.a.print() + " " + p.b.print() + " ";
        }
        return s + "]";
    }
}
