/*
 * Holds the literals that an intermediate or finished product sets; equality and hash follow the
 * literal list, and printing is left to utils.Printer.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import java.util.Objects;

public class Assignment {
    public List<Literal> literals;

    public Assignment(List<Literal> literals) {
        this.literals = literals;
    }

    public boolean equals(Object o) { return o instanceof Assignment a && Objects.equals(literals, a.literals); }

    public int hashCode() { return Objects.hashCode(literals); }

    public String print() { return utils.Printer.printIter(this); }
}
