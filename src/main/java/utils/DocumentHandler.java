/*
 * Reads and writes the blackboard's input files. Each getter joins the blackboard path, the
 * separator and a file name, opens the file with openIn and passes the stream to the matching
 * generated parse method. Any exception is reported through errorMessage and the getter returns
 * null, so callers must check for null. Player transaction files are named after the player with a
 * _done.input suffix.
 */
package utils;

import config.AdminConfig;
import config.GlobalConfig;

import gen.Accounts;
import gen.Config;
import gen.History;
import gen.Player;
import gen.PlayerTransaction;
import gen.Players;
import gen.Store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class DocumentHandler {
    public static History getHistory(String bbPath){
        try{
            return History.parse(openIn(bbPath + GlobalConfig.SEPAR + AdminConfig.HISTORY_FILE));
        } catch(Exception e) {
            errorMessage(e);
            // Null marks a missing or unparsable file; the cause shows up only on stderr.
            return null;
        }
    }
    public static Store getStore(String bbPath){
        try{
            return Store.parse(openIn(bbPath + GlobalConfig.SEPAR + AdminConfig.STORE_FILE));
        } catch(Exception e) {
            errorMessage(e);
            return null;
        }
    }
    public static Config getConfig(String bbPath){
        try{
            return Config.parse(openIn(bbPath + GlobalConfig.SEPAR + "config.input"));
        } catch(Exception e) {
            errorMessage(e);
            return null;
        }
    }
    public static Players getPlayers(String bbPath){
        try{
            return Players.parse(openIn(bbPath + GlobalConfig.SEPAR + "players.input"));
        } catch(Exception e) {
            errorMessage(e);
            return null;
        }
    }
    public static Accounts getAccounts(String bbPath){
        try{
            return Accounts.parse(openIn(bbPath + GlobalConfig.SEPAR + AdminConfig.ACCOUNTS_FILE));
        } catch(Exception e) {
            errorMessage(e);
            return null;
        }
    }


    public static PlayerTransaction getPlayerTrans(Player player, String bbPath){
        try{
            // The path depends on player.name, e.g. a player named bob maps to bbPath, SEPAR, then
            // bob_done.input.
            return PlayerTransaction.parse(openIn(bbPath + GlobalConfig.SEPAR + player.name + "_done.input"));
        } catch(Exception e){
            errorMessage(e);
            return null;
        }
    }

    public static void deletePlayerTrans(Player player, String bbPath){
        try{
            (new File(bbPath + GlobalConfig.SEPAR + player.name + "_done.input")).delete();
        }
        catch(Exception e){
            errorMessage(e);
        }
    }

    public static void write(String text, String file){
        write(text, file, false);
    }

    /**
     * Writes text to file.
     * @param text what to write
     * @param file file to write to
     * @param append whether to append
     */
    public static void write(String text, String file, boolean append){
        try{
            // With append false the file is truncated first, and println adds a line separator
            // after the text.
            PrintStream out = new PrintStream(new FileOutputStream(file, append));
            out.println(text);
            out.close();
        }
        catch(IOException e){
            errorMessage(e);
        }
    }

    public static InputStream openIn(String file)
    throws FileNotFoundException {
        // The caller owns the returned stream; the getters above pass it straight to parse.
        return new FileInputStream(file);
    }

    public static void errorMessage(Exception e){
        // Only the exception message is printed, without its type or stack trace.
        System.err.println(" ** DocumentHandler Error: " + e.getMessage());
    }
}
