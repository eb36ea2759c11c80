/*
 * Result for an unplayed game; neither side is flagged and print gives a fixed label.
 */
package tournament;

public class Pending extends Result {
    public String print(){
        return "Pending.";
    }
}
