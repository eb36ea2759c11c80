/*
 * Traversal combiner that turns each Derivative it visits into a one-element list for collection.
 */
package utils;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Derivative;

class ActiveDerivatives extends ListTUCombiner<Derivative> 
/*@ nonnull @*/
{
    List<Derivative> combine(/*@ nonnull @*/ Derivative der) {
        return List.create(der);
    }
}
