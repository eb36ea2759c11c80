/*
 * Wraps the assignment a player submits before a quality is attached; equality and hash follow the
 * assignment.
 */
package gen;

import java.util.Objects;

public class IntermediateProduct {
    public Assignment assignment;

    public IntermediateProduct(Assignment assignment) {
        this.assignment = assignment;
    }

    public boolean equals(Object o) {
        return o instanceof IntermediateProduct i && Objects.equals(assignment, i.assignment);
    }

    public int hashCode() { return Objects.hashCode(assignment); }

    public String print() { return utils.Printer.printIter(this); }
}
