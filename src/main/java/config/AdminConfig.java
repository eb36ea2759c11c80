/*
 * Fixed relative paths and file names for the blackboard directory, its admin subfolder, and the
 * history, store and accounts input files.
 */
package config;

public class AdminConfig {
    public static final String BLACKBOARD_ADMIN_PATH = "blackboard" + GlobalConfig.SEPAR + "admin";
    public static final String BLACKBOARD_PATH = "blackboard";
    public static final String HISTORY_FILE = "history.input";
    public static final String STORE_FILE = "store.input";
    public static final String ACCOUNTS_FILE = "accounts.input";
    public static final String PLAYERS_PATH = GlobalConfig.SEPAR + "players";
}
