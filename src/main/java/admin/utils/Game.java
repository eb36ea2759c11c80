/*
 * Defines the GameType enum with five game variants.
 */
package admin.utils;

public class Game {

	public static enum GameType { TBALL, SLOWPITCH, FASTPITCH2, FASTPITCH, BASEBALL }

}
