/*
 * Accepts any derivative whose type equals the stored derivative's type, ignoring name, price and
 * seller.
 */
package utils.comparator;

import gen.Derivative;

public class DerivativeComparatorByType extends DerivativeComparator{
    public DerivativeComparatorByType(Derivative d){
        super(d);
    }

    public boolean huh(Derivative d){
        return d.type.equals(look.type);
    }

}
