/*
 * A weighted constraint: the relation r is a truth table over the variables in vs, and each
 * variable's place in vs gives it its bit position.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import java.util.Objects;

public class Constraint {
    public Weight w;
    public Relation r;
    public List<Variable> vs;

    public Constraint(Weight w, Relation r, List<Variable> vs) {
        this.w = w;
        this.r = r;
        this.vs = vs;
    }

    public boolean equals(Object o) {
        return o instanceof Constraint c && Objects.equals(w, c.w) && Objects.equals(r, c.r) && Objects.equals(vs, c.vs);
    }

    public int hashCode() { return Objects.hash(w, r, vs); }

    /**
     * Relation.print starts with a space, which separates weight from relation; the variables
     * follow with nothing added between them here.
     */
    public String print() {
        String s = w.print() + r.print();
        for (Variable v : vs) {
            s += v.print();
        }
        return s;
    }
}
