/*
 * Accepts derivatives with the same name, seller and type as the stored one that are priced no
 * higher than it.
 */
package utils.comparator;

import gen.Derivative;

public class CheaperDerivative extends SameDerivative{
    public CheaperDerivative(Derivative l){
        super(l);
    }

    public boolean huh(Derivative d){
        // True when d costs at most 1e-14 more than look, so equal prices such as 10 and 10 pass.
        boolean validPrice =look.price.val - d.price.val > -1e-14;
        if(d.name.equals(look.name) &&
                validPrice &&
                d.seller.equals(look.seller)&&
                d.type.equals(look.type)) return true;
        return false;
    }

}
