/*
 * Writes a tournament's final standings as an HTML table, reusing the print stream and the wrap
 * and border helpers from Output.HTML. The factory opens the target file, then finishTable emits a
 * heading, a header row and one row per standing.
 */
package tournament;

import admin.Output;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class TournHTMLOutput extends Output.HTML {

    public TournHTMLOutput(PrintStream ps) {
        super(ps);
    }

    public static TournHTMLOutput tournhtmlOutput(String file){
        try{
            return new TournHTMLOutput(new PrintStream(new FileOutputStream(file)));
        }
        catch(IOException e){
            // If the file cannot be opened, falls back to die and casts whatever it returns.
            return (TournHTMLOutput) die(file);
        }
    }
    
    public void finishTable(List<Standing> ls){
        println("\n<hr align='left' width='400px'><blockquote>\n" + wrap("***** Final Results! *****", "h3"));
        String table = wrap(
            border("Place", "td") + border("Number", "td") +
            border("Team", "td") + border("Wins", "td") + border("Losses", "td") +
            border("Draws", "td")
         , "tr") +
         ls.<String> foldl(
                    new List.Fold<Standing, String>(){
                        // The place counter lives in the fold object, so it restarts at zero on
                        // every call and follows list order; nothing is sorted here.
                        int place = 0;
                        public String fold(Standing s, String r){
                            place++;
                            // The suffix index is capped at 3, so place 1 uses superS[0] and
                            // places 4, 5 and beyond all use superS[3].
                            String pstr = place + wrap(superS[Math.min(3,place-1)], "sup");
                            return r + "     " + wrap(
                                    border(pstr, "td") + border("Player# " + s.player.id.print(), "td") +
                                    border(s.player.name, "td")
                                    + border(s.wins + "", "td") + border(s.losses + "", "td") +
                                    border(s.draws + "", "td"),
                                "tr"
                            );
                        }
                    }
                    , "\n"
            );
        println(border(table, "table") + "\n</blockquote>\n");
    }

}
