/*
 * Selects derivatives sold by the given player that already have a buyer but still have no raw
 * material.
 */
package utils;

import edu.neu.ccs.demeterf.TUCombiner;
import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Derivative;

class DerivativesThatNeedRM extends ListTUCombiner<Derivative>
{
    int playerId;

    public DerivativesThatNeedRM(int pid) {
        playerId = pid;
    }
    List<Derivative> combine(Derivative der) {
        if(der.seller.id == playerId
                && der.optbuyer.isSome()
                && !der.optraw.isSome()) {
            return List.create(der);
        }
        return List.create();
    }

    /**
     * Starts from the no-argument combine() result and traverses each list element with this same
     * combiner, folding the partial lists together so that every element is searched.
     */
    public List<Derivative> combine(List l) {
        List<Derivative> answer = this.combine();
        for(Object o : l) {
            answer = this.fold(answer, (List<Derivative>)
                    TUCombiner.traverse(o, this));
        }
        return answer;
    }

}
