/*
 * One player's derivatives for sale and those bought, read by Parser.pstore from pstore forsale
 * ... bought ... with no closing bracket of its own.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import java.util.Objects;

public class PlayerStore {
    public List<Derivative> forSale;
    public List<Derivative> bought;

    public PlayerStore(List<Derivative> forSale, List<Derivative> bought) {
        this.forSale = forSale;
        this.bought = bought;
    }

    /**
     * Builds a new store whose for-sale list is forSale.push(d), and passes the same bought list
     * on.
     */
    public PlayerStore pushSale(Derivative d) { return new PlayerStore(forSale.push(d), bought); }

    public boolean equals(Object o) {
        return o instanceof PlayerStore p && Objects.equals(forSale, p.forSale) && Objects.equals(bought, p.bought);
    }

    public int hashCode() { return Objects.hash(forSale, bought); }

    public String print() {
        String s = "pstore forsale";
        for (Derivative d : forSale) {
            s += " " + d.print();
        }
        s += " bought";
        for (Derivative d : bought) {
            s += " " + d.print();
        }
        return s;
    }
}
