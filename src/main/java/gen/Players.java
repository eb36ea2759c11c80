/*
 * The players in the game, read from players[ ID "name" ... ]. Lookup, removal and membership all
 * use one predicate that matches a player by id.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import java.io.InputStream;
import java.util.Objects;

public class Players {
    public List<Player> players;

    public Players(List<Player> players) {
        this.players = players;
    }

    public static Players parse(InputStream in) { return Parser.parse(in, Parser::players); }

    /**
     * Matches through PlayerID.equals, so only the number counts and the name plays no part.
     */
    private static List.Pred<Player> is(PlayerID id) {
        return new List.Pred<>() {
            public boolean huh(Player p) { return p.id.equals(id); }
        };
    }

    /**
     * Builds a new Players from the list after List.remove drops the players that match.
     */
    public Players remove(PlayerID id) { return new Players(players.remove(is(id))); }

    public boolean contains(PlayerID id) { return players.contains(is(id)); }

    /** The player with that id, or null. */
    public Player forID(PlayerID id) { return players.find(is(id)); }

    public int length() { return players.length(); }

    public boolean equals(Object o) { return o instanceof Players p && Objects.equals(players, p.players); }

    public int hashCode() { return Objects.hashCode(players); }

    public String print() {
        String s = "players[ ";
        for (Player p : players) {
            s += p.print() + " ";
        }
        return s + "]";
    }
}
