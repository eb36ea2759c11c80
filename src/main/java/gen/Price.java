/*
 * A price held as a double; equality boxes it and uses Double.equals, which hashCode agrees with.
 */
package gen;

import java.util.Objects;

public class Price {
    public double val;

    public Price(double val) {
        this.val = val;
    }

    public boolean equals(Object o) { return o instanceof Price x && Objects.equals(val, x.val); }

    public int hashCode() { return Double.hashCode(val); }

    public String print() { return Double.toString(val); }
}
