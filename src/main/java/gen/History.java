/*
 * The record of all rounds, read from history[ round ... ] and written back by print in that
 * layout; printIter gives utils.Printer's form instead.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import java.io.InputStream;
import java.util.Objects;

public class History {
    public List<Round> rounds;

    public History(List<Round> rounds) {
        this.rounds = rounds;
    }

    public static History parse(InputStream in) { return Parser.parse(in, Parser::history); }

    public String printIter() { return utils.Printer.printIter(this); }

    public boolean equals(Object o) { return o instanceof History h && Objects.equals(rounds, h.rounds); }

    public int hashCode() { return Objects.hashCode(rounds); }

    /**
     * Each round gets a leading space, so a history with no rounds prints history[ ].
     */
    public String print() {
        String s = "history[";
        for (Round r : rounds) {
            s += " " + r.print();
        }
        return s + " ]";
    }
}
