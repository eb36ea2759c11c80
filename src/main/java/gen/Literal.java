/*
 * Sets one variable to true or false; print writes var=1 or var=0, the three tokens Parser.literal
 * reads.
 */
package gen;

import java.util.Objects;

public class Literal {
    public Variable var;
    public boolean value;

    public Literal(Variable var, boolean value) {
        this.var = var;
        this.value = value;
    }

    public boolean equals(Object o) { return o instanceof Literal l && Objects.equals(var, l.var) && value == l.value; }

    public int hashCode() { return Objects.hash(var, value); }

    public String print() { return var.print() + "=" + (value ? "1" : "0"); }
}
