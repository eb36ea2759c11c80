/*
 * Admin-side file access for the game blackboard: reads go to the shared DocumentHandler with the
 * admin's paths, and writes put printed history, accounts and store into files under
 * BLACKBOARD_PATH. The history file is built in steps: resetFilesToDefault writes the opening
 * "history[ ", updateHistory adds each round, and closeHistory writes the closing bracket, so
 * those calls must come in that order for the file to parse. Stores are stripped of secret
 * assignments before being written.
 */
package admin.utils;

import admin.hidden.ComputeQuality;

import config.AdminConfig;
import config.GlobalConfig;

import edu.neu.ccs.demeterf.Bc;
import edu.neu.ccs.demeterf.Control;
import edu.neu.ccs.demeterf.demfgen.lib.List;
import edu.neu.ccs.demeterf.demfgen.lib.None;
import edu.neu.ccs.demeterf.demfgen.lib.Option;
import edu.neu.ccs.demeterf.perform.HeapTrav;

import gen.Accounts;
import gen.Assignment;
import gen.Config;
import gen.History;
import gen.Pair;
import gen.Player;
import gen.PlayerID;
import gen.PlayerTransaction;
import gen.Players;
import gen.Quality;
import gen.RawMaterial;
import gen.RawMaterialInstance;
import gen.Round;
import gen.SecretOfRawMaterial;
import gen.Store;

import utils.DocumentHandler;

public class AdminDocumentHandler extends DocumentHandler {

    
	/**
	 * Starts a game with an empty store, and every player in the admin players file gets
	 * config.Money.
	 */
	public static void resetFilesToDefault(){
		final Config config = getConfig();
		write("history[ ", AdminConfig.BLACKBOARD_PATH + GlobalConfig.SEPAR + AdminConfig.HISTORY_FILE);
		commitStore(new Store(List.create()));
		commitAccounts(new Accounts(getPlayers().players.map(new List.Map<Player,Pair<PlayerID,Double>>() {
			public Pair<PlayerID,Double> map(Player p) { return(new Pair(p.id,config.Money)); } 
			})));
	}
	
	//file functions
		
	public static void commitHistory(History history) {
		// Writes the full history at once, unlike the stepwise reset, update and close calls.
		write(history.printIter(), AdminConfig.BLACKBOARD_PATH + GlobalConfig.SEPAR + AdminConfig.HISTORY_FILE);		
	}
	
	public static void updateHistory(Round round) {
		write(round.print(), AdminConfig.BLACKBOARD_PATH + GlobalConfig.SEPAR + AdminConfig.HISTORY_FILE,true);		
	}
	
	public static void closeHistory() {
		write("]", AdminConfig.BLACKBOARD_PATH + GlobalConfig.SEPAR + AdminConfig.HISTORY_FILE,true);		
	}
	
	
	
	public static void commitAccounts(Accounts accounts) {
		write(accounts.print(), AdminConfig.BLACKBOARD_PATH + GlobalConfig.SEPAR + AdminConfig.ACCOUNTS_FILE);
	}

	public static void commitStore(Store store) {
		Store toWrite = RemoveSecrets.desecret(store);
		write(toWrite.print(), AdminConfig.BLACKBOARD_PATH + GlobalConfig.SEPAR + AdminConfig.STORE_FILE);
	}

	
	
	public static Accounts getAccounts() {return DocumentHandler.getAccounts(AdminConfig.BLACKBOARD_PATH); }

	public static Store getStore() {
		return DocumentHandler.getStore(AdminConfig.BLACKBOARD_PATH);
	}


	public static History getHistory() {
		return DocumentHandler.getHistory(AdminConfig.BLACKBOARD_PATH);
	}


	public static PlayerTransaction getPlayerTrans(Player player) {
			return DocumentHandler.getPlayerTrans(player,AdminConfig.BLACKBOARD_PATH);
	}
	
	public static void deletePlayerTrans(Player player) {
		DocumentHandler.deletePlayerTrans(player,AdminConfig.BLACKBOARD_PATH);
	}
	
	/**
	 * Players and config are read from the admin path, not the shared blackboard path.
	 */
	public static Players getPlayers() {
		return DocumentHandler.getPlayers(AdminConfig.BLACKBOARD_ADMIN_PATH);
	}
	
	public static Config getConfig() {
		return DocumentHandler.getConfig(AdminConfig.BLACKBOARD_ADMIN_PATH);
	}

	
	/**
	 * Keeps the quality a secret gives but drops its assignment, so the written store shows each
	 * secret raw material's quality without what produced it.
	 */
	private static class RemoveSecrets extends Bc {
		private static  RemoveSecrets rs = new RemoveSecrets();
		/**
		 * Builtins on RawMaterialInstance make the traversal pass each instance whole to combine.
		 */
		private static Control c = Control.builtins(RawMaterialInstance.class);
		public static Store desecret(Store s) {
			return( (Store)(new HeapTrav(rs,c)).traverse(s) );
		}
		public RawMaterialInstance combine(RawMaterialInstance rmi) {
			if(rmi.secret.isSome()) {
				Quality q = ComputeQuality.quality(new RawMaterial(rmi), rmi.secret.inner().assign.inner() );
				return(new RawMaterialInstance(rmi.cs, new SecretOfRawMaterial(new None(),q)));
			}
			return(rmi);
		}	
	}


}
