/*
 * Tallies a player's wins, losses and draws; sum and setPlayer return new Standings instead of
 * changing this one, and print renders a single text line.
 */
package tournament;

import gen.Player;

public class Standing {
    public Player player;
    public int wins;
    public int losses;
    public int draws;

    public Standing(Player player, int w, int l, int d){
        this.player = player;
        this.wins = w;
        this.losses = l;
        this.draws = d;
    }

    public Standing sum(Standing b){
        // On a player mismatch only a warning goes to stderr, and the result keeps this Standing's
        // player, e.g. 2/1/0 plus 1/0/1 gives 3/1/1 for the caller.
        if(!b.player.equals(this.player)){
            System.err.println("Sum of Standings with different Players uses calling Player.");
        }

        return new Standing(this.player, this.wins + b.wins, this.losses + b.losses, this.draws + b.draws);
    }

    public String print(){
        return player.print() + " Wins: " + wins + " Losses: " + losses + " Draws: " + draws;
    }

    public Standing setPlayer(Player player){
        return new Standing(player, wins, losses, draws);
    }
}
