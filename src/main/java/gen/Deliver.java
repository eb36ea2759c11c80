/*
 * The deliver transaction type; print gives the word Parser.trans reads.
 */
package gen;

public class Deliver extends TransactionType {
    public String print() { return "deliver"; }
}
