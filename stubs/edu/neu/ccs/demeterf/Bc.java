// Stand-in for DemeterF's Bc, written for this project from its callers (DemeterF is served by no registry).
package edu.neu.ccs.demeterf;

/**
 * The base of rebuilding functions: where a subclass has no combine method for a node, the traversal
 * returns a leaf as it is and rebuilds anything else from its children's results.
 */
public class Bc {
}
