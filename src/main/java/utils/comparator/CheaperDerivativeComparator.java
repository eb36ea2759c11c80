/*
 * Applies the same cheaper-or-equal test as CheaperDerivative, built on DerivativeComparator:
 * name, seller and type must equal the stored derivative's, and the price must be no higher.
 */
package utils.comparator;

import gen.Derivative;

public class CheaperDerivativeComparator extends DerivativeComparator{
    public CheaperDerivativeComparator(Derivative l){
        super(l);
    }

    public boolean huh(Derivative d){
        boolean validPrice =look.price.val - d.price.val > -1e-14;
        if(d.name.equals(look.name) &&
                validPrice &&
                d.seller.equals(look.seller)&&
                d.type.equals(look.type)) return true;
        return false;
    }
}
