/*
 * Feeds five standings to TournHTMLOutput and checks that their rows appear in list order, not by
 * player id, with places 1st to 5th.
 */
package tournament;

import static org.junit.jupiter.api.Assertions.*;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import gen.Player;
import gen.PlayerID;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class TournHTMLOutputTest {
    @Test
    void rowsInListOrderWithPlaces() {
        int[] ids = {5, 3, 1, 4, 2};
        String[] sup = {"st", "nd", "rd", "th", "th"};
        List<Standing> l = List.create();
        for (int i = 0; i < 5; i++) {
            // Standing i gets 9 - i, i and i % 2 as its three numbers, so each row's cells differ
            // from the others.
            l = l.append(new Standing(new Player(new PlayerID(ids[i]), "team" + ids[i]), 9 - i, i, i % 2));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new TournHTMLOutput(new PrintStream(bytes, true)).finishTable(l);
        String out = bytes.toString(), td = "</td><td style='border: 1px solid blue; padding:3px;'>";
        int at = 0;
        for (int i = 0; i < 5; i++) {
            String row = (i + 1) + "<sup>" + sup[i] + "</sup>" + td + "Player# " + ids[i] + td + "team" + ids[i] + td
                    + (9 - i) + td + i + td + i % 2 + "</td></tr>";
            int k = out.indexOf(row);
            // Each row must start after the previous row's position, which checks the order.
            assertTrue(k > at, row + " in " + out);
            at = k;
        }
    }
}
