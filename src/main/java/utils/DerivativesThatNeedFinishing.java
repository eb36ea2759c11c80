package utils;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Derivative;

class DerivativesThatNeedFinishing extends ListTUCombiner<Derivative>
{
    int playerId;

    public DerivativesThatNeedFinishing(int pid) {
        playerId = pid;
    }
    /**
     * Matches derivatives this player bought that have a raw material but are not finished yet.
     */
    List<Derivative> combine(Derivative der) {
        if(der.optbuyer.isSome()
                && der.optbuyer.inner().id == playerId
                && der.optraw.isSome()
                && !der.optfinished.isSome()) {
            return List.create(der);
        }
        return List.create();
    }
}
