/*
 * Collects derivatives offered for sale: each Derivative becomes a singleton list, and at a
 * PlayerStore only the sDeriv sub-result is kept while the bought list bDeriv is dropped.
 */
package utils;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Derivative;
import gen.PlayerStore;

class DerivativesForSale extends ListTUCombiner<Derivative>
{
    List<Derivative> combine(Derivative der) {
        return List.create(der);
    }

    List<Derivative> combine(PlayerStore pStore, List<Derivative> sDeriv, List<Derivative> bDeriv){
        return sDeriv;
    }

}
