/*
 * Result for a white win; isWhite reports true and print prefixes the reason.
 */
package tournament;

public class White extends Result {
    public boolean isWhite(){
        return true;
    }

    public String print(){
        return "White: " + getReason();
    }
}
