package admin.utils;

import admin.Util;

import edu.neu.ccs.demeterf.Control;
import edu.neu.ccs.demeterf.TUCombiner;
import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Buy;
import gen.Create;
import gen.Deliver;
import gen.Derivative;
import gen.Finish;
import gen.Pair;
import gen.Player;
import gen.PlayerID;
import gen.PlayerStore;
import gen.PlayerTransaction;
import gen.Reoffer;
import gen.Store;
import gen.Transaction;
import gen.TransactionType;

import utils.ListTUCombiner;
import utils.comparator.SameDerivative;

/**
 * This class is responsible for the updating of a given Store with the changes
 * reflected in a PlayerTransaction. The resulting Store object reflects this
 * update.
 * 
 */
public class StoreUpdater extends
        ListTUCombiner<Pair<PlayerID, PlayerStore>> {
    private PlayerID pID;
    Pair<PlayerID, PlayerStore> playerStore;
    private Store store;
    private Player p;
    
    public StoreUpdater(Player player, Store st) {
        store = st;
        pID = player.id;
        p = player;
    }

    static List<Derivative> empty = List.<Derivative> create();

    /**
     * Returns this pID's PlayerStore
     * 
     * @return PlayerStore pair
     */
    Pair<PlayerID, PlayerStore> getPlayerStore() {
        //We add an empty PlayerStore for pID if it doesn't exist yet.
        if(!store.contains(pID)) {
            store = store.add(new Pair<PlayerID,PlayerStore>(pID,new PlayerStore(empty,empty)));
        }
        return this.store.getStorePair(pID);
    }

    /**
     * Updates the Store with changes resulting from PlayerTransaction
     * 
     * @param store
     * @param pTrans
     * @return Store
     */
    public static Store updateStore(Store store, PlayerTransaction pTrans) {
        StoreUpdater update = new StoreUpdater(pTrans.player, store);
        // Derivative and TransactionType are builtins, so the traversal reaches the combine
        // methods per transaction without descending further. The result is read from the store
        // field, not from the traversal.
        TUCombiner.traverse(pTrans,
                update,
                Control.builtins(Derivative.class, 
                        TransactionType.class));
        return update.store;
    }

    /**
     * The type is returned as is, so each combine(Transaction, X) overload receives the concrete
     * type.
     */
    TransactionType combine(TransactionType t) {
        return t;
    }

    /**
     * Updates the Store After a 'Buy' TType: removes Derivative from the
     * seller's 'forSale' List, adds to PlayerStore's 'bought' List
     * 
     * @param trans
     *            , b
     * @return List of PlayerStore Pairs
     */
    List<Pair<PlayerID, PlayerStore>> combine(Transaction trans, Buy b) {
        // The transaction's derivative is replaced by its bought form, so the bought list and the
        // caller's transaction both hold it.
        trans.deriv = trans.deriv.buy(pID);
        Pair<PlayerID, PlayerStore> pStore = getPlayerStore();
        pStore.b.bought = pStore.b.bought.push(trans.deriv);
        // The seller must already have a store entry; getStorePair is used without adding one.
        Pair<PlayerID, PlayerStore> pStore2 = store.getStorePair(trans.deriv.seller);
        pStore2.b.forSale = pStore2.b.forSale.remove(new SameDerivative(
                trans.deriv));
        // Buyer first, then seller; each replace stores the pair updated above.
        store = store.replace(pStore);
        store = store.replace(pStore2);
        return List.<Pair<PlayerID, PlayerStore>> create(pStore, pStore2);
    }

    /**
     * Updates the store after a 'Finish' TType Derivative is removed from this
     * pID's PlayerStore 'bought' List
     * 
     * @param trans
     *            , b
     * @return List with a single PlayerStore pair
     */
    List<Pair<PlayerID, PlayerStore>> combine(Transaction trans, Finish b) {
        Pair<PlayerID, PlayerStore> pStore = getPlayerStore();
        pStore.b.bought = pStore.b.bought.remove(new SameDerivative(trans.deriv));
        store = store.replace(pStore);
        return List.<Pair<PlayerID, PlayerStore>> create(pStore);
    }

    /**
     * After a 'Create' TType Derivative is added to this pID's PlayerStore
     * 'forSale' List
     * 
     * @param trans
     *            , b
     * @return List of single PlayerStore Pair
     */
    List<Pair<PlayerID, PlayerStore>> combine(Transaction trans, Create b) {
        Pair<PlayerID, PlayerStore> pStore = getPlayerStore();
        pStore.b.forSale = pStore.b.forSale.push(trans.deriv);
        store = store.replace(pStore);
        return List.<Pair<PlayerID, PlayerStore>> create(pStore);
    }

    /**
     * Updates the Derivative within the buyer's PlayerStore 'bought' list after
     * a 'Deliver' TType
     * 
     * @param trans
     *            , b
     * @return List with single PlayerStore Pair
     */
    List<Pair<PlayerID, PlayerStore>> combine(Transaction trans, Deliver b) {
        // Delivery is made by the seller, so the entry updated is the buyer's from optbuyer, which
        // must be set.
        Pair<PlayerID, PlayerStore> pStore = store
                .getStorePair(trans.deriv.optbuyer.inner());
        pStore.b.bought = pStore.b.bought.replace(
                new SameDerivative(trans.deriv), trans.deriv);
        store = store.replace(pStore);
        return List.<Pair<PlayerID, PlayerStore>> create(pStore);
    }

    /**
     * After a 'Reoffer' TType, adds Reoffer Derivative to pID's PlayerStore
     * 'forSale' List
     * 
     * @param trans
     *            , b
     * @return List with single PlayerStore Pair
     */
    List<Pair<PlayerID, PlayerStore>> combine(Transaction trans, Reoffer b) {
        Pair<PlayerID, PlayerStore> pStore = getPlayerStore();
        Derivative d = trans.deriv;
        // The reoffered derivative gets a fresh name for this player; this renames the
        // transaction's derivative in place.
        d.name = Util.freshName(this.p);
        pStore.b.forSale = pStore.b.forSale.push(d);
        store = store.replace(pStore);
        return List.<Pair<PlayerID, PlayerStore>> create(pStore);
    }
}
