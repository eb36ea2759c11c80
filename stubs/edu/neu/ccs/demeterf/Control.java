// Stand-in for DemeterF's Control, written for this project from its callers (DemeterF is served by no registry).
package edu.neu.ccs.demeterf;

/** Says which classes a traversal treats as leaves. */
public class Control {
    private final Class<?>[] builtins;

    private Control(Class<?>[] builtins) {
        this.builtins = builtins;
    }

    /** Instances of these classes, and of their subclasses, are not traversed into. */
    public static Control builtins(Class<?>... cs) {
        return new Control(cs);
    }

    boolean isBuiltin(Object o) {
        for (Class<?> c : builtins) {
            if (c.isInstance(o)) {
                return true;
            }
        }
        return false;
    }
}
