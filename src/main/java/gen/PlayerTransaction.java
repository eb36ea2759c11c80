/*
 * One player's transactions in a round. parse reads ptrans[ player ID "name" trans[ ... ] ... ],
 * and print writes that same layout with each transaction after a space.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import java.io.InputStream;
import java.util.Objects;

public class PlayerTransaction {
    public Player player;
    public List<Transaction> transactions;

    public PlayerTransaction(Player player, List<Transaction> transactions) {
        this.player = player;
        this.transactions = transactions;
    }

    public static PlayerTransaction parse(InputStream in) { return Parser.parse(in, Parser::ptrans); }

    public boolean equals(Object o) {
        return o instanceof PlayerTransaction p && Objects.equals(player, p.player)
                && Objects.equals(transactions, p.transactions);
    }

    public int hashCode() { return Objects.hash(player, transactions); }

    /**
     * With no transactions, only the player sits between ptrans[ and the closing bracket.
     */
    public String print() {
        String s = "ptrans[ player " + player.print();
        for (Transaction t : transactions) {
            s += " " + t.print();
        }
        return s + " ]";
    }
}
