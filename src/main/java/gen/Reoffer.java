/*
 * The reoffer transaction type; print gives the word Parser.trans reads.
 */
package gen;

public class Reoffer extends TransactionType {
    public String print() { return "reoffer"; }
}
