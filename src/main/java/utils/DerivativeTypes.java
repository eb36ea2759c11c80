package utils;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Derivative;
import gen.Type;

class DerivativeTypes extends ListTUCombiner<Type>
{
    /**
     * The type of every derivative reached, for sale or bought.
     */
    List<Type> combine(Derivative der) {
        return List.create(der.type);
    }
}
