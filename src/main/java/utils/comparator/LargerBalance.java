/*
 * Compares player/balance pairs by balance: comp is true only when a's balance is strictly
 * greater, so equal balances give false.
 */
package utils.comparator;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Pair;
import gen.PlayerID;

public class LargerBalance extends List.Comp<Pair<PlayerID, Double>>{
    @Override
    public boolean comp(Pair<PlayerID, Double> a, Pair<PlayerID, Double>b){
        if (a.b > b.b)
            return true;
        else
            return false;
    }


}
