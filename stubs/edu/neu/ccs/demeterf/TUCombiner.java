// Stand-in for DemeterF's TUCombiner, written for this project from its callers (DemeterF is served by no registry).
package edu.neu.ccs.demeterf;

/**
 * A type-unifying function: where a subclass has no combine method for a node, the traversal starts
 * from combine() and folds in every child's result.
 */
public abstract class TUCombiner<T> {
    public abstract T combine();

    public abstract T fold(T a, T b);

    public static Object traverse(Object o, TUCombiner<?> func) {
        return traverse(o, func, Control.builtins());
    }

    public static Object traverse(Object o, TUCombiner<?> func, Control c) {
        return new Traversal(func, c).traverse(o);
    }
}
