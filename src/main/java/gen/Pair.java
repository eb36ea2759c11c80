/*
 * A generic two-field value; equality and hash compare both fields, and either may be null.
 */
package gen;

import java.util.Objects;

public class Pair<A, B> {
    public A a;
    public B b;

    public Pair(A a, B b) {
        this.a = a;
        this.b = b;
    }

    public boolean equals(Object o) {
        return o instanceof Pair<?, ?> p && Objects.equals(a, p.a) && Objects.equals(b, p.b);
    }

    public int hashCode() { return Objects.hash(a, b); }
}
