/*
 * Holds each player's money balance as a list of player-and-amount pairs, read from accounts[ ID
 * amount ... ] text and printed back in that same layout. update builds a new Accounts from a
 * mapped copy of the list instead of assigning to the field.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import java.io.InputStream;
import java.util.Objects;

public class Accounts {
    public List<Pair<PlayerID, Double>> accounts;

    public Accounts(List<Pair<PlayerID, Double>> accounts) {
        this.accounts = accounts;
    }

    public static Accounts parse(InputStream in) { return Parser.parse(in, Parser::accounts); }

    /** New accounts with ch.b added to the balance of player ch.a. */
    public Accounts update(Pair<PlayerID, Double> ch) {
        return new Accounts(accounts.map(new List.Map<>() {
            public Pair<PlayerID, Double> map(Pair<PlayerID, Double> p) {
                // Every pair whose player equals ch.a gets ch.b added, and all other pairs pass
                // through, so an id with no pair changes nothing. For example, a balance of 5.0
                // with ch.b = -1.5 becomes 3.5.
                return p.a.equals(ch.a) ? new Pair<>(p.a, p.b + ch.b) : p;
            }
        }));
    }

    public boolean equals(Object o) { return o instanceof Accounts a && Objects.equals(accounts, a.accounts); }

    public int hashCode() { return Objects.hashCode(accounts); }

    public String print() {
        String s = "accounts[ ";
        for (Pair<PlayerID, Double> p : accounts) {
            s += p.a.print() + " " + p.b + " ";
        }
        return s + "]";
    }
}
