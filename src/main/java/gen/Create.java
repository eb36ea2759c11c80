/*
 * The create transaction type; print gives the word Parser.trans reads.
 */
package gen;

public class Create extends TransactionType {
    public String print() { return "create"; }
}
