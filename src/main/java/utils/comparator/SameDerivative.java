/*
 * Predicate accepting a derivative only when name, price, seller and type all equal the stored
 * derivative's; CheaperDerivative and SameDerivativeByType build on it.
 */
package utils.comparator;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Derivative;

public class SameDerivative extends List.Pred<Derivative>{
    Derivative look;
    public SameDerivative(Derivative l){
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
