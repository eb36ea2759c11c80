// Stand-in for DemeterF's None, written for this project from its callers (DemeterF is served by no registry).
package edu.neu.ccs.demeterf.demfgen.lib;

public class None<X> extends Option<X> {
    public boolean isSome() { return false; }

    public X inner() { throw new IllegalStateException("None has no inner value"); }

    public boolean equals(Object o) { return o instanceof None; }

    public int hashCode() { return 0; }
}
