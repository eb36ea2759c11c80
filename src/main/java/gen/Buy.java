/*
 * The buy transaction type; print gives the word Parser.trans reads.
 */
package gen;

public class Buy extends TransactionType {
    public String print() { return "buy"; }
}
