/*
 * Predicate accepting exactly the transactions whose ttype equals the TransactionType given to the
 * constructor; all other transaction fields are ignored.
 */
package utils.comparator;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Transaction;
import gen.TransactionType;

public class TransactionComparatorByTType extends List.Pred<Transaction>{
    private TransactionType type;
    public TransactionComparatorByTType(TransactionType t){
        this.type = t;
    }

    public boolean huh(Transaction t){
        if(t.ttype.equals(type)) return true;
        return false;
    }


}
