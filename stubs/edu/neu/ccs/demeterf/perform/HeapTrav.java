// Stand-in for DemeterF's HeapTrav, written for this project from its callers (DemeterF is served by no registry).
package edu.neu.ccs.demeterf.perform;

import edu.neu.ccs.demeterf.Control;
import edu.neu.ccs.demeterf.Traversal;

/** Traverses as Traversal does. */
public class HeapTrav extends Traversal {
    public HeapTrav(Object func, Control c) {
        super(func, c);
    }
}
