/*
 * Checks that store, account and history texts parse and print back unchanged, and that malformed
 * text fails. It also checks that committing a store to the blackboard replaces each secret
 * assignment with its quality.
 */
package gen;

import static org.junit.jupiter.api.Assertions.*;

import admin.utils.AdminDocumentHandler;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import utils.DocumentHandler;
import utils.Printer;

class BlackboardTest {
    static final String ST = "store[ 1 pstore forsale deriv[\"a\" 1 0.5 type[ 22] secret] bought 2 pstore forsale bought"
            + " deriv[\"b\" 1 2 0.25 type[ 4 6] secret rm[ 1 4 x y z 3 6 x y w secret[ [ x=1 y=0] 0.0]]]"
            + " deriv[\"c\" 1 2 0.4 type[ 4] classic rm[ 1 4 x y z] finish[(assignment:[ x=1 y=0 z=1]) 0.5]] ]";

    static ByteArrayInputStream in(String s) {
        return new ByteArrayInputStream(s.getBytes());
    }

    @Test
    void parseAndPrint() {
        Store s = Store.parse(in(ST));
        // Printing reproduces the input text exactly, so ST also serves as the expected print.
        assertEquals(ST, s.print());
        assertEquals(s, Store.parse(in(s.print())));
        // In b the first id is the seller 1 and the second is the buyer 2, which is read back as
        // optbuyer.
        assertEquals(new PlayerID(2), s.getStore(new PlayerID(2)).bought.top().optbuyer.inner());

        Accounts a = Accounts.parse(in("accounts[ 1 -1.0E-4 2 3.5 ]"));
        assertEquals(-1.0E-4, a.accounts.top().b);
        assertEquals(a, Accounts.parse(in(a.print())));

        History h = History.parse(in("history[ round 1 [ ptrans[ player 1 \"a\" trans[ create deriv[\"d\" 1 0.5 type[ 1 9] secret]] ]"
                + " ptrans[ player 2 \"b\" trans[ buy deriv[\"d\" 1 0.5 type[ 1 9] secret]] ] ]"
                + " round 2 [ ptrans[ player 1 \"a\" trans[ deliver deriv[\"d\" 1 2 0.5 type[ 1 9] secret rm[ 1 1 x y z 2 9 x y z]]] ]"
                + " ptrans[ player 2 \"b\" trans[ finish deriv[\"d\" 1 2 0.5 type[ 1 9] secret rm[ 1 1 x y z 2 9 x y z]"
                + " finish[(assignment:[ x=1 y=0]) 0.0]]] ] ] ]"));
        assertEquals(2, h.rounds.length());
        // The history is printed with Printer.printIter rather than a print method before it is
        // parsed back.
        assertEquals(h, History.parse(in(Printer.printIter(h))));
    }

    @Test
    void malformedInput() throws Exception {
        assertThrows(RuntimeException.class, () -> Accounts.parse(in("accounts[ 1 two ]")));
        String bad = "store[ 1 pstore forsale bought";
        assertThrows(RuntimeException.class, () -> Store.parse(in(bad)));
        new File("bad").mkdirs();
        Files.writeString(new File("bad", "store.input").toPath(), bad);
        // DocumentHandler.getStore reads bad/store.input and gives null instead of throwing on the
        // broken text.
        assertNull(DocumentHandler.getStore("bad"));
    }

    @Test
    void commitStoreHidesSecret() {
        new File("blackboard").mkdirs();
        // In b, relation 4 has weight 1 and relation 6 has weight 3, so meeting only the second
        // gives 3 of 4.
        AdminDocumentHandler.commitStore(Store.parse(in(ST)));
        // [ x=1 y=0] fails 1 4 x y z (row 1) and meets 3 6 x y w: quality 3/4
        assertEquals(Store.parse(in(ST.replace("[ x=1 y=0] 0.0", "0.75"))), AdminDocumentHandler.getStore());
    }
}
