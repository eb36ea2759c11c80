/*
 * Pairs a transaction kind with the derivative it acts on. Equality and hashing cover both fields,
 * and print renders trans[ kind derivative].
 */
package gen;

import java.util.Objects;

public class Transaction {
    public TransactionType ttype;
    public Derivative deriv;

    public Transaction(TransactionType ttype, Derivative deriv) {
        this.ttype = ttype;
        this.deriv = deriv;
    }

    public boolean equals(Object o) {
        return o instanceof Transaction t && Objects.equals(ttype, t.ttype) && Objects.equals(deriv, t.deriv);
    }

    public int hashCode() { return Objects.hash(ttype, deriv); }

    public String print() { return "trans[ " + ttype.print() + " " + deriv.print() + "]"; }
}
