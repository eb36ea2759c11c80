/*
 * One round's number and its players' transactions. print writes round N [ with spaces between the
 * parts because Parser.round expects round, the number and [ as separate tokens.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import java.util.Objects;

public class Round {
    public int num;
    public List<PlayerTransaction> ptransactions;

    public Round(int num, List<PlayerTransaction> ptransactions) {
        this.num = num;
        this.ptransactions = ptransactions;
    }

    public boolean equals(Object o) {
        return o instanceof Round r && num == r.num && Objects.equals(ptransactions, r.ptransactions);
    }

    public int hashCode() { return Objects.hash(num, ptransactions); }

    public String print() {
        String s = "round " + num + " [";
        for (PlayerTransaction p : ptransactions) {
            s += " " + p.print();
        }
        return s + " ]";
    }
}
