/*
 * Wraps an int weight that is compared by value; print adds a leading space as a separator.
 */
package gen;

public class Weight {
    public int v;

    public Weight(int v) {
        this.v = v;
    }

    public boolean equals(Object o) { return o instanceof Weight x && v == x.v; }

    public int hashCode() { return Integer.hashCode(v); }

    public String print() { return " " + v; }
}
