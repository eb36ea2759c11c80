/*
 * Prints the final results table through both Output variants into a byte buffer. Regexes then
 * check the row order and the place labels.
 */
package admin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Accounts;
import gen.Pair;
import gen.Player;
import gen.PlayerID;
import gen.Players;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class OutputTest {
    static String table(boolean html) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Output out = html ? new Output.HTML(new PrintStream(bytes)) : new Output.TERM(new PrintStream(bytes));
        List<Player> all = List.create();
        List<Pair<PlayerID, Double>> accts = List.create();
        double[] balances = {3.0, -1.0, 1.0, 5.0};
        for (int i = 1; i <= 4; i++) {
            all = all.append(new Player(new PlayerID(i), "p" + i));
            accts = accts.append(new Pair<PlayerID, Double>(new PlayerID(i), balances[i - 1]));
        }
        // p4 was removed, although it has the largest balance.
        out.finishTable(new Accounts(accts), new Players(all.filter(new List.Pred<Player>() {
            public boolean huh(Player p) {
                return p.id.id != 4;
            }
        })), new Players(all));
        return bytes.toString();
    }

    @Test
    void resultsTablePlacesNegativeAndRemovedPlayers() {
        String term = table(false);
        // Positive balances rank 1st and 2nd by size, and p2's negative balance is labelled Neg.
        // The removed p4 comes last as ---- despite its 5.0.
        assertTrue(term.matches("(?s).*1\\^st   Player# 1   p1     \\$ 3\\.0000\n"
                + "    2\\^nd   Player# 3   p3     \\$ 1\\.0000\n"
                + "    Neg   Player# 2   p2     \\$ -1\\.0000\n"
                + "    ----   Player# 4   p4     \\$ 5\\.0000\n.*"), term);
        String html = table(true);
        // In HTML the 1st-place row is shaded lightgray, while the 2nd is a plain row.
        assertTrue(html.matches("(?s).*<tr style='background:lightgray'><td[^>]*>1<sup>st</sup></td><td[^>]*>Player# 1</td>"
                + ".*<tr><td[^>]*>2<sup>nd</sup></td><td[^>]*>Player# 3<.*>Neg</td><td[^>]*>Player# 2<"
                + ".*>----</td><td[^>]*>Player# 4<.*"), html);
    }
}
