/*
 * Drawn result; keeps isWhite and isBlack false and prints a fixed text.
 */
package tournament;

public class Draw extends Result {
    public String print(){
        return "Draw.";
    }
}
