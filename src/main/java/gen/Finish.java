/*
 * The finish transaction type; print gives the word Parser.trans reads.
 */
package gen;

public class Finish extends TransactionType {
    public String print() { return "finish"; }
}
