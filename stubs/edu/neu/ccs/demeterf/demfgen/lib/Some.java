// Stand-in for DemeterF's Some, written for this project from its callers (DemeterF is served by no registry).
package edu.neu.ccs.demeterf.demfgen.lib;

public class Some<X> extends Option<X> {
    public X inner;

    public Some(X inner) {
        this.inner = inner;
    }

    public boolean isSome() { return true; }

    public X inner() { return inner; }

    public boolean equals(Object o) {
        return o instanceof Some && java.util.Objects.equals(inner, ((Some<?>) o).inner);
    }

    public int hashCode() { return java.util.Objects.hashCode(inner); }
}
