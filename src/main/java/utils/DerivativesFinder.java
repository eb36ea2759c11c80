/*
 * Query helpers over the per-player store list. Most run a TUCombiner traversal with a dedicated
 * combiner that picks out Derivatives or Types, then cast the untyped result to the expected list
 * type. findUniqueDerivatives instead works on a list that has already been gathered and reduces
 * it to the cheapest offer for each type.
 */
package utils;

import edu.neu.ccs.demeterf.TUCombiner;
import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Derivative;
import gen.Pair;
import gen.Player;
import gen.PlayerID;
import gen.PlayerStore;
import gen.Type;

import utils.comparator.SameDerivativeByType;

public class DerivativesFinder {
    public static List<Type> findExistingDerTypes(/*@ non_null @*/List<Pair<PlayerID, PlayerStore>> store){
        return (List <Type>) TUCombiner.traverse(store, new DerivativeTypes());
    }

    public static List<Derivative> findActiveDers(/*@ non_null @*/List<Pair<PlayerID, PlayerStore>> store){
        return (List <Derivative>) TUCombiner.traverse(store, new ActiveDerivatives());
    }

    public static List<Derivative> findDersThatNeedRM(
            /*@ non_null @*/List<Pair<PlayerID, PlayerStore>> store,
            /*@ non_null @*/Player player)
    {
        // Only the player's numeric id is handed to the combiner, which compares it with each
        // derivative's seller id.
        return (List <Derivative>) TUCombiner.traverse(store, new DerivativesThatNeedRM(player.id.id));
    }

    /*
     * Finds derivatives that need finishing. Doesn't guarantee to produce a
     * list of derivatives that you can actually finish. If for example you
     * have more than one derivative of the same type and dont have sufficient
     * raw materials.
     */
    public static List<Derivative> findDersThatNeedFinishing(
            /*@ non_null @*/List<Pair<PlayerID, PlayerStore>> store,
            /*@ non_null @*/Player player)
    {
        // Like findDersThatNeedRM, this passes only the numeric player id to its combiner.
        return (List <Derivative>) TUCombiner.traverse(store,
                new DerivativesThatNeedFinishing(player.id.id));
    }
    public static List<Derivative> findDerivativesForSale(
            /*@non_null@*/ List<Pair<PlayerID, PlayerStore>> store)
    {
        return (List <Derivative>) TUCombiner.traverse(store, new DerivativesForSale());
    }
    public static List<Derivative> findDerivativesForSaleByOthers(
            /*@non_null@*/ List<Pair<PlayerID, PlayerStore>> store,
            /*@non_null@*/ PlayerID playerId)
    {
        return (List <Derivative>) TUCombiner.traverse(store,
                new DerivsFromOthers(playerId));
    }
    public static List<Derivative> findUniqueDerivatives(
            /*@non_null@*/ List<Derivative> derivatives)
    {
        List<Derivative> uniqueDers = List.create();
        // Keeps one derivative per type. An unseen type is pushed, and a same-typed one replaces
        // the kept entry only when it is strictly cheaper. E.g. A at 5, B at 4, then A at 3 leaves
        // A at 3 and B at 4; on an equal price the first one seen stays.
        for(Derivative der : derivatives) {
            if(!uniqueDers.contains(new SameDerivativeByType(der)))
                uniqueDers = uniqueDers.push(der);
            else if (der.price.val <
                    uniqueDers.find(new SameDerivativeByType(der)).price.val)
                uniqueDers = uniqueDers.replace(new SameDerivativeByType(der), der);
        }
        return uniqueDers;
    }
}
