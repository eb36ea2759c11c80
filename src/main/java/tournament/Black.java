/*
 * Result for a black win; isBlack reports true and print prefixes the reason.
 */
package tournament;

public class Black extends Result {
    public boolean isBlack(){
        return true;
    }

    public String print(){
        return "Black: " + getReason();
    }
}
