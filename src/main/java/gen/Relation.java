/*
 * A three-variable truth table packed into an int, where bit row holds that row's outcome.
 */
package gen;

public class Relation {
    public int v;

    public Relation(int v) {
        this.v = v;
    }

    public boolean equals(Object o) { return o instanceof Relation x && v == x.v; }

    public int hashCode() { return Integer.hashCode(v); }

    public String print() { return " " + v; }
}
