package utils;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Derivative;
import gen.PlayerID;

class DerivsFromOthers extends DerivativesForSale
{
    PlayerID playerId;

    public DerivsFromOthers(PlayerID pid) {
        playerId = pid;
    }

    /**
     * Keeps the derivatives for sale whose seller is not this player.
     */
    List<Derivative> combine(Derivative der) {
        if(der.seller.equals(playerId)) {
            return List.create();
        }
        return List.create(der);
    }
}
