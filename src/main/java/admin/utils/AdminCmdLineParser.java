package admin.utils;

/**
 * Reads the administrator's options: -o FILE (log), -r FILE (results table), -s SIZE (the players'
 * -Xss stack size) and -g GAMETYPE. An unknown option, a missing value or an unknown game type prints
 * the usage line and exits with status 1.
 */
public class AdminCmdLineParser {
	public String outputFile = "";
	public String resultsFile = "";
	public String maxStack = "8m";
	public Game.GameType gt = Game.GameType.BASEBALL;

	public AdminCmdLineParser(String[] args) {
		for (int i = 0; i < args.length; i += 2) {
			if (i + 1 >= args.length) {
				usage();
			}
			String value = args[i + 1];
			if (args[i].equals("-o")) {
				outputFile = value;
			} else if (args[i].equals("-r")) {
				resultsFile = value;
			} else if (args[i].equals("-s")) {
				maxStack = value;
			} else if (args[i].equals("-g")) {
				try {
					gt = Game.GameType.valueOf(value);
				} catch (IllegalArgumentException e) {
					usage();
				}
			} else {
				usage();
			}
		}
	}

	static void usage() {
		System.err.println("usage: java -jar admin.jar [-o FILE] [-r FILE] [-s SIZE]"
				+ " [-g TBALL|SLOWPITCH|FASTPITCH2|FASTPITCH|BASEBALL]");
		System.exit(1);
	}
}
