package utils.comparator;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Derivative;

public class DerivativeComp extends List.Comp<Derivative> {
    /**
     * The function name is comp,and public
     * return a boolean
     * the function's parameter are two Derivative object
     */

    public boolean comp(Derivative a, Derivative b) {

        // Two derivatives count as equal only when name, price, seller and type all match through
        // equals.
        if(a.name.equals(b.name)  &&
                a.price.equals(b.price) &&
                a.seller.equals(b.seller)&&
                a.type.equals(b.type)) return true;
        return false;
    }
}
