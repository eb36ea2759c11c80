// Stand-in for DemeterF's Option, written for this project from its callers (DemeterF is served by no registry).
package edu.neu.ccs.demeterf.demfgen.lib;

public abstract class Option<X> {
    public abstract boolean isSome();

    /** The value of a Some; a None has none to give. */
    public abstract X inner();
}
