/*
 * Checks and reshapes a player's submitted transactions for the admin, plus helpers for unique
 * names and ID pairs. checkDerivatives looks up each non-Create transaction among the store's
 * active derivatives by name, through Which, and moves Reoffer, Deliver and Finish data onto the
 * stored derivative; PreDeliver and PreFinish add stage checks to Which.
 */
package admin;

import admin.utils.SetQualities;

import edu.neu.ccs.demeterf.Control;
import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Create;
import gen.Deliver;
import gen.Derivative;
import gen.Finish;
import gen.FinishedProduct;
import gen.Pair;
import gen.Player;
import gen.PlayerID;
import gen.PlayerStore;
import gen.PlayerTransaction;
import gen.RawMaterial;
import gen.Reoffer;
import gen.Store;
import gen.Transaction;

import java.util.UUID;

import utils.DerivativesFinder;

public class Util {
	/**
	 * Matches on name only, so a player's copy of a derivative finds the stored one whatever its
	 * other fields hold.
	 */
	static class Which extends List.Pred<Derivative> {
		Derivative forwrd;
		
		Which(Derivative f) {
			forwrd = f;
		}
		public boolean huh(Derivative d) {
			return(d.name.equals(forwrd.name));
		}
	}

	static void _print(String s) {
		System.err.println(s);
	}

	
	/**
	 * Example: player p1 gives p1_ plus the random UUID with its four hyphens made underscores.
	 */
	public static String freshName(Player p) {
		UUID newID = UUID.randomUUID();
		return p.name + "_" + (newID.toString()).replace('-','_');
	}
	

	public static Pair<PlayerID,Double> pair(PlayerID pid, Double d) {
		return(new Pair(pid,d));
	}
	public static Pair<PlayerID,PlayerStore> spair(PlayerID pid, PlayerStore d) {
		return(new Pair(pid,d));
	}

	
	public static PlayerTransaction computeQualities(PlayerTransaction pTrans) {
		return ( SetQualities.setQs(pTrans,Control.builtins(Derivative.class)) );
	}
	
	/**
	 * Only the derivative changes; each transaction keeps its type.
	 */
	public static PlayerTransaction truncateRMs(PlayerTransaction pTrans,final int len) {
		return( new PlayerTransaction(pTrans.player,
				pTrans.transactions.map(new List.Map<Transaction,Transaction>() {
					public Transaction map(Transaction t) {
						return( new Transaction(t.ttype,t.deriv.truncateRM(len)) );
					}
				}))
				);
	}
		
	/**
	 * Create transactions pass through without lookup; any other transaction naming no active
	 * derivative aborts the whole call with DerivativeNotFoundException. Output keeps input order.
	 */
	public static PlayerTransaction checkDerivatives(PlayerTransaction pTrans,Store store) throws DerivativeNotFoundException {
		List<Derivative> ders = DerivativesFinder.findActiveDers(store.stores);
		List<Transaction> answer = List.create();
		for( Transaction t : pTrans.transactions ) {
			Transaction toAdd;
			if (t.ttype instanceof Create) {
				toAdd = t;
			} else if (!ders.contains(new Which(t.deriv))) {
				throw new DerivativeNotFoundException( "Not found: " + pTrans.player.print() + " " + t.ttype.print() + " " + t.deriv.name);
			} else {
				// From here the stored derivative replaces the player's copy; the branches below
				// bring over only the player's price, raw material or finished product.
				Derivative target = ders.find(new Which(t.deriv));
				//Condition specific checks
				if (t.ttype instanceof Reoffer) {
					// the stored derivative, offered again by this player at the player's price
					target = target.reoffer(pTrans.player.id, t.deriv.price);
				} else if (t.ttype instanceof Deliver) {
					if (!ders.contains(new PreDeliver(t.deriv))) {
						System.err.println("Bad delivery?" + t.deriv.name);
						System.out.println(target.print());
					}
					target = ders.find(new Which(t.deriv));
					target = target.deliver(t.deriv.optraw.inner().instance);
				} else if (t.ttype instanceof Finish) {
					if (!ders.contains(new PreFinish(t.deriv))) {
						System.err.println("Bad finish?" + t.print());
					}
					target = ders.find(new Which(t.deriv));
					target = target.finish(t.deriv.optfinished.inner());
				}
				toAdd = new Transaction(t.ttype,target);
			}
			answer = answer.append(toAdd);
		}
		return(new PlayerTransaction(pTrans.player,answer) );
	}
	public static class DerivativeNotFoundException extends Exception {
		private static final long serialVersionUID = 4105189467636963955L;
		public DerivativeNotFoundException(String m) {super(m);}
	}
	
	/**
	 * Matches a same-named derivative bought by the same buyer that has no raw material delivered
	 * yet.
	 */
	static class PreDeliver extends Which {
		PreDeliver(Derivative f) { super(f); }
		public boolean huh(Derivative d) {
			if( super.huh(d) && d.optbuyer.isSome() && d.optbuyer.equals(forwrd.optbuyer) && !d.optraw.isSome()) {
				return(true);
			}
			return(false);
		}
		 
	}
	/**
	 * Matches a same-named derivative bought by the same buyer, with raw material delivered and no
	 * finished product yet.
	 */
	static class PreFinish extends Which {
		PreFinish(Derivative f) { super(f); }
		public boolean huh(Derivative d) {
			if( super.huh(d) && d.optbuyer.isSome() && d.optbuyer.equals(forwrd.optbuyer) 
					&& d.optraw.isSome() && !d.optfinished.isSome()) {
				return(true);
			}
			return(false);
		}
		 
	}

}
