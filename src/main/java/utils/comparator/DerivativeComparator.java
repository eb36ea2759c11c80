/*
 * Predicate accepting a derivative only when its name, price, seller and type all equal those of
 * the derivative given at construction.
 */
package utils.comparator;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Derivative;

public class DerivativeComparator extends List.Pred<Derivative> {
    /**
     * Reference derivative for huh; subclasses compare against it too.
     */
    Derivative look;
    public DerivativeComparator(Derivative l){
        this.look = l;
    }

    public boolean huh(Derivative d){

        if(d.name.equals(look.name)  &&
                d.price.equals(look.price) &&
                d.seller.equals(look.seller)&&
                d.type.equals(look.type)) return true;
        return false;
    }

}
