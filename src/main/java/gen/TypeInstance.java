/*
 * Wraps one relation as a type instance; equality, hashing and printing all delegate to that
 * relation.
 */
package gen;

import java.util.Objects;

public class TypeInstance {
    public Relation r;

    public TypeInstance(Relation r) {
        this.r = r;
    }

    public boolean equals(Object o) { return o instanceof TypeInstance t && Objects.equals(r, t.r); }

    public int hashCode() { return Objects.hashCode(r); }

    public String print() { return r.print(); }
}
