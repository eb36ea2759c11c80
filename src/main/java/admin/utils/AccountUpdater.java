/*
 * Turns one player's transactions into balance changes and applies them to the accounts. A
 * DemeterF traversal over the transaction list collects (PlayerID, amount) pairs from
 * AccountChanges, and updateAccounts folds them into the old Accounts in list order.
 */
package admin.utils;

import admin.hidden.ComputeQuality;

import edu.neu.ccs.demeterf.Control;
import edu.neu.ccs.demeterf.TUCombiner;
import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Accounts;
import gen.Assignment;
import gen.Buy;
import gen.Classic;
import gen.Derivative;
import gen.Finish;
import gen.FinishedProduct;
import gen.Pair;
import gen.Player;
import gen.PlayerID;
import gen.PlayerTransaction;
import gen.RawMaterial;
import gen.Secret;
import gen.SecretOfRawMaterial;
import gen.Transaction;
import gen.TransactionType;

import utils.ListTUCombiner;

public class AccountUpdater {
	
	public static Accounts updateAccounts(Accounts old,PlayerTransaction trans) {
		List<Pair<PlayerID,Double>> change = changes(trans.transactions, trans.player);
		return(
				change.fold(new List.Fold<Pair<PlayerID,Double>,Accounts>() {
												public Accounts fold(Pair<PlayerID,Double> ch,Accounts accs) {
													return( accs.update(ch) );
												}
				}, old)); 
	}

	/**
	 * Listing TransactionType and Derivative as builtins makes the traversal hand them to combine
	 * as whole values instead of descending into them.
	 */
	static List<Pair<PlayerID,Double>> changes(List<Transaction> trans,Player p) {
		//traverse List<Transaction>, collecting account changes
		return(List<Pair<PlayerID,Double>>)TUCombiner.traverse(trans,  new AccountChanges(p), Control.builtins(TransactionType.class,Derivative.class) );
	}

	static Pair<PlayerID,Double> pair(PlayerID pid, Double d) {
		return(new Pair(pid,d));
	}

	
	static class AccountChanges extends ListTUCombiner<Pair<PlayerID,Double>> {
		Player player;
		
		AccountChanges(Player p) {
			player = p;
		}
		
		TransactionType combine(TransactionType t) { return(t); }
		
		/**
		 * Transaction types without a specific combine, such as Create, change no balance.
		 */
		List<Pair<PlayerID,Double>> combine(Transaction t, TransactionType tt) { return( combine() ); }//Catch Create, Others
		
		/**
		 * The buyer pays the price to the seller: price 0.6 gives the buyer -0.6 and the seller
		 * +0.6.
		 */
		List<Pair<PlayerID,Double>> combine(Transaction trans,Buy b) {
			return(   List.create(  pair(player.id,-(trans.deriv.price.val)), pair(trans.deriv.seller, (trans.deriv.price.val))  )  );
		}
		
		List<Pair<PlayerID,Double>> combine(Transaction trans, Finish f) { 
			if(  new Classic().equals( trans.deriv.type.kind )  ) {
				return( List.create( 
						pair(player.id,trans.deriv.optfinished.inner().quality.val),
						pair(trans.deriv.seller,-(trans.deriv.optfinished.inner().quality.val))   ) );
			} else if(  new Secret().equals( trans.deriv.type.kind )  ) {
				double sq = ComputeQuality.quality(trans.deriv.optraw.inner(), 
						(trans.deriv.optraw.inner().instance.secret.inner().assign.inner())).val;
				// Example: finished quality 0.8, secret quality 0.5, price 0.6: win is 0.8 - 0.3 =
				// 0.5 and the buyer receives 1.1 from the seller; finished quality 0.2 gives win
				// -0.1 and payout 0.
				double win = trans.deriv.optfinished.inner().quality.val - sq * trans.deriv.price.val;
				double payout = 0;
				if(win >= 0 ) {
					payout = trans.deriv.price.val + win;
				}
				return( List.create(
						pair(player.id,payout),
						pair(trans.deriv.seller,-payout) ) );

			}
			// Kinds other than Classic and Secret move no money.
			return(List.create());
		}
		
	}

}
