package admin;

import admin.utils.AccountUpdater;
import admin.utils.AdminCmdLineParser;
import admin.utils.AdminDocumentHandler;
import admin.utils.Game;
import admin.utils.RuleChecker;
import admin.utils.StoreUpdater;

import config.AdminConfig;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Accounts;
import gen.Config;
import gen.Deliver;
import gen.Derivative;
import gen.Finish;
import gen.Pair;
import gen.Player;
import gen.PlayerID;
import gen.PlayerStore;
import gen.PlayerTransaction;
import gen.Players;
import gen.Round;
import gen.Store;
import gen.Transaction;

import java.io.File;
import java.io.IOException;

public class Administrator {

	private Players players = AdminDocumentHandler.getPlayers();
	private Config config = AdminDocumentHandler.getConfig();
	private File playerDir = new File(AdminConfig.BLACKBOARD_PATH + AdminConfig.PLAYERS_PATH);
	private Store store = AdminDocumentHandler.getStore();
	private Accounts accounts = AdminDocumentHandler.getAccounts();

	Output out;
	Output results;
	String maxStack;
	int roundNum;

	Administrator(final Output o, final String pStack) {
		this(o, o, pStack);
	}

	Administrator(final Output o, final Output r, final String pStack) {
		out = o;
		results = r;
		roundNum = 1;
		maxStack = pStack;
	}

	public static void main(final String[] args) {

		AdminCmdLineParser cmd = new AdminCmdLineParser(args);

		// An empty file name means none was given, so the default htmlOutput is used.
		final Output o = !cmd.outputFile.equals("") ? Output.htmlOutput(cmd.outputFile): Output.htmlOutput();
		AdminDocumentHandler.resetFilesToDefault();
		// With no results file, the final table goes to the same Output as the log, and header and
		// footer are written only once.
		if (!cmd.resultsFile.equals("")) {
			// Run the game
			new Administrator(o, Output.htmlOutput(cmd.resultsFile), cmd.maxStack).main(cmd.gt);
		} else {
			new Administrator(o, cmd.maxStack).main(cmd.gt);
		}

	}

	/**
	 * Set when the object is created. It marks the game start and is the first start point for the
	 * admin overhead timing.
	 */
	long curTurnFin = System.currentTimeMillis();

	private void main(final Game.GameType g) {

		final long gameStartTime = this.curTurnFin;

		out.header();
		if (this.results != this.out) {
			this.results.header();
		}

		// Runs config.Rounds regular rounds plus two overtime rounds, and stops early once one
		// player or none is left. With Rounds = 10, rounds 1 to 10 are regular and rounds 11 and
		// 12 are overtime.
		while ((roundNum <= config.Rounds + 2) && players.length() > 1) {
			if (overtime(roundNum)) {
				out.newOTRound(roundNum, config.Rounds);
				System.err.println(" * Starting Overtime Round #"
						+ (roundNum - config.Rounds) + " of 2.");
			} else {
				out.newRound(roundNum, config.Rounds);
				System.err.println(" * Starting Round #" + roundNum + " of "
						+ config.Rounds);
			}

			Round round = new Round(
					roundNum,
					players.players
							.map(new List.Map<Player, PlayerTransaction>() {
								@Override
								public PlayerTransaction map(final Player player) {

									out.time("Admin overhead", curTurnFin);
									out.line("");

									if (passTurn(player, roundNum)) {
										// Reset only when the player's turn succeeded. After a
										// failed turn, the next "Admin overhead" figure also
										// includes that player's time.
										curTurnFin = System.currentTimeMillis();
										PlayerTransaction pTrans = AdminDocumentHandler
												.getPlayerTrans(player);
										// If the transaction exists then the
										// player completed their phase
										if (pTrans != null) {
											// Derivatives are resolved against the store first,
											// then qualities are computed and raw materials are
											// cut to MaxRawMaterialLen. The rule check gets the
											// result of all three steps.
											try {
												pTrans = Util.checkDerivatives(
														pTrans, store);
												pTrans = Util
														.computeQualities(pTrans);
												pTrans = Util
														.truncateRMs(
																pTrans,
																config.MaxRawMaterialLen);

												Pair<Boolean, String> rules;
												if (overtime(roundNum)) {
													// In overtime only Deliver and Finish transactions
													// are kept. Anything else the player submitted is
													// dropped before the overtime rule check, without
													// being reported as a violation.
													List<Transaction> transs = pTrans.transactions
															.filter(new List.Pred<Transaction>() {
																@Override
																public boolean huh(
																		final Transaction transaction) {
																	if ((transaction.ttype instanceof Deliver)
																			|| (transaction.ttype instanceof Finish)) {
																		return true;
																	} else {
																		return false;
																	}
																}
															});
													pTrans = new PlayerTransaction(
															pTrans.player,
															transs);
													rules = RuleChecker
															.overtimeRulesFollowed(
																	pTrans,
																	store,
																	accounts, g,
																	config);
												} else {
													rules = RuleChecker
															.rulesFollowed(
																	pTrans,
																	store,
																	accounts, g,
																	config);
												}

												if (rules.a) {

													// Store and accounts change only when every rule
													// passed, and each is committed at once. The
													// transaction file is deleted only on this path.
													updateStore(pTrans);
													updateAccounts(pTrans);

													System.err
															.println(player
																	.print()
																	+ " turn finished.");
													// All went good, delete
													// the transaction file
													AdminDocumentHandler
															.deletePlayerTrans(player);

													return pTrans;
												} else {
													out.violation(rules.b,
															player);
												}
											} catch (final Util.DerivativeNotFoundException e) {
												out.violation(e.getMessage(),
														player);
											}
										} else {
											out.violation("No Transaction",
													player);
										}
									} else {
										out.violation(
												"Time Violation or missing jar",
												player);
									}
									// One or more of the rules were violated
									// Remove them from the game (and their
									// derivatives and accounts etc.)
									takeViolationAction(players, player);
									// Reassigning players does not change the list already being
									// mapped, so the players after the violator still get their
									// turn this round. The violator's entry in the round is an
									// empty transaction.
									players = players.remove(player.id);
									System.err.println(player.print()
											+ " turn finished.");
									return new PlayerTransaction(player, List
											.<Transaction> create());
								}
							}));
			AdminDocumentHandler.updateHistory(round);

			roundNum++;
		}
		AdminDocumentHandler.closeHistory();

		System.err.println("Game finished, calculating results.");
		out.time("Admin overhead", curTurnFin);
		out.time("Total Game time", gameStartTime);

		// Ok game is over, write the final accounts status to the log
		declareWinner();
		out.footer();
	}

	/**
	 * Determines if we are in an over time round based on the current round
	 * number
	 * 
	 * @param round
	 *            Current round number
	 * @return True if we are in an overtime round, false otherwise
	 */
	protected boolean overtime(final int round) {
		// With Rounds = 10, rounds 11 and 12 return true.
		if (round > config.Rounds) {
			return true;
		} else {
			return false;
		}
	}

	private void declareWinner() {
		// Takes the remaining players and the full player list as loaded from the document
		// handler, so removed players still have names in the table.
		results.finishTable(accounts, players, AdminDocumentHandler.getPlayers());
		if (results != out) {
			results.footer();
		}
	}

	/**
	 * Every derivative the violator bought is charged back to its seller and listed for sale again
	 * under that seller. Every derivative any player bought from the violator is removed from that
	 * buyer and its price refunded. Finally the violator's store is dropped, and store and
	 * accounts are committed.
	 */
	private void takeViolationAction(final Players players, final Player player) {
		// Undo the violator's purchases: each seller pays back the price
		// and gets the derivative back up for sale
		// This is only necessary if the store exists
		if (store.contains(player.id)) {
			for (Derivative der : store.getStore(player).bought) {
				accounts = accounts.update(Util.pair(der.seller, -der.price.val));
				// The seller's store is fetched again on each pass, so several relisted
				// derivatives for the same seller add up.
				store = store.replace(Util.spair(der.seller, store.getStore(der.seller).pushSale(
                                    new Derivative(der.name, der.seller, der.price, der.type))));
			}

			// Iterate through bought list
			// Remove any deriv from others who's seller is the violator
			for (Player otherPlayer : players.players) {
				// Pair of the player ID and their store
				Pair<PlayerID, PlayerStore> otherPIDAndStore = store.getStorePair(otherPlayer.id);
				// Extract the other player's bought list (of derivatives)
				List<Derivative> otherPlayerBoughtStore = otherPIDAndStore.b.bought;

				// Loop through the other playerBoughtStore and if
				// the seller is the violator remove
				for (Derivative der : otherPlayerBoughtStore) {
					if (der.seller.equals(player.id)) {
						accounts = accounts.update(Util.pair(otherPIDAndStore.a, der.price.val));
						otherPlayerBoughtStore = otherPlayerBoughtStore.remove(der);
					}
				}
				// Update the playerStore and replace the one
				// in the overall store
				otherPIDAndStore.b.bought = otherPlayerBoughtStore;
				store = store.replace(otherPIDAndStore);
			}
		}
		// Remove the violator from the store (and implicitly all things they
		// own)
		store = store.remove(player.id);
		AdminDocumentHandler.commitStore(store);
		AdminDocumentHandler.commitAccounts(accounts);
	}

	private void updateStore(final PlayerTransaction trans) {
		this.store = StoreUpdater.updateStore(this.store, trans);
		AdminDocumentHandler.commitStore(store);
	}

	private void updateAccounts(final PlayerTransaction pTrans) {
		accounts = AccountUpdater.updateAccounts(accounts, pTrans);
		AdminDocumentHandler.commitAccounts(accounts);
	}
	
	static Runtime runtime = Runtime.getRuntime();

	/**
	 * <p>
	 * Calls the player's jar (or exe) file by using the Runtime class to do
	 * so. The round will not be declared over until this method returns.
	 * </p>
	 * 
	 * <p>
	 * This method will set it's timeout to what is defined in the config file.
	 * </p>
	 * 
	 * @param player
	 *            Player we are passing the turn to
	 * @param roundNum
	 *            This round's number
	 * @return <code>true</code> If player's turn proceeded successfully,
	 *         <code>false</code> if no executable was found or the time limit
	 *         was exceeded
	 */
	protected boolean passTurn(final Player player, final int roundNum) {

		// Call player's turn by calling their jar file
		out.println("");
		out.line("** Player " + player.id.id + ": Team " + player.name + "'s turn");
		String fName = AdminConfig.BLACKBOARD_PATH + AdminConfig.PLAYERS_PATH + "/"
				+ player.name;
		String jcmdline = "java -Xss" + maxStack + " -Xmx200M -jar "
				+ player.name + ".jar " + player.id.id + " " + roundNum;
		String ccmdline = new File(fName).getAbsolutePath() + ".exe " + player.id.id + " " + player.name;
		// The jar is preferred and the exe is used only when no jar exists; with neither, the turn
		// fails without starting anything. The jar gets id and round number, the exe gets id and
		// player name.
		String cmdline = jcmdline;

		File jar = new File(fName + ".jar");
		if (!jar.exists()) {
			File cmd = new File(fName + ".exe");
			if (cmd.exists()) {
				cmdline = ccmdline;
			} else {
				return false;
			}
		}

		long sTime = 0, eTime = 0;

		try {
			sTime = System.currentTimeMillis();
			out.playerStart();
			// Runs in playerDir, which is why the jar command can use a bare file name.
			Process p = runtime.exec(cmdline, null, this.playerDir);
			StreamWatcher outWatch = new StreamWatcher(p.getInputStream(),
					out);
			StreamWatcher errWatch = new StreamWatcher(p.getErrorStream(),
					out);
			ProcessWatcher pWatch = new ProcessWatcher(p);
			pWatch.waitForTimeLimit(config.Time);
			// eTime is taken before destroy and the 2 s pause, so that pause never counts against
			// the player's limit.
			eTime = System.currentTimeMillis();
			// destroy() closes the process's streams, so only a player still running past its limit
			// is destroyed; the watchers copy the rest of an ended player's output.
			if (p.isAlive()) {
				p.destroy();
			}
			Thread.sleep(2000);
			System.out.flush();
			System.err.flush();

			outWatch.kill();
			errWatch.kill();

			out.playerEnd();
			out.time("Player " + player.id.id + ": Team " + player.name + " finished", sTime);
			out.println(out.vspace() + out.vspace());

			// Times are in milliseconds, so config.Time is treated as milliseconds. A run of
			// exactly config.Time still passes.
			return eTime - sTime <= config.Time;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		} catch (InterruptedException ex) {
			ex.printStackTrace();
			return true;
		}

	}

}
