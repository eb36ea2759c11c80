/*
 * A quality value held as a double; equality uses Double.equals, so NaN equals NaN, and hashCode
 * agrees.
 */
package gen;

import java.util.Objects;

public class Quality {
    public double val;

    public Quality(double val) {
        this.val = val;
    }

    public boolean equals(Object o) { return o instanceof Quality x && Objects.equals(val, x.val); }

    public int hashCode() { return Double.hashCode(val); }

    public String print() { return Double.toString(val); }
}
