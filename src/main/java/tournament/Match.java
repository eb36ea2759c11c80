/*
 * Pairs the white and black players with a Result and prints all three on separate lines by
 * delegating to each one's print.
 */
package tournament;

import gen.Player;

public class Match {
    Player white;
    Player black;
    Result r;

    public Match(Player w, Player b, Result r){
        this.white = w;
        this.black = b;
        this.r = r;
    }


    public String print(){
        return "White: " + white.print() + "\nBlack: " + black.print() + "\nResult: " + r.print();
    }
}
