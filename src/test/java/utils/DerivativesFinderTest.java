/*
 * Runs each DerivativesFinder query on one parsed three-player store. The found derivatives are
 * compared by their sorted names, so list order does not matter.
 */
package utils;

import static org.junit.jupiter.api.Assertions.*;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import gen.*;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.jupiter.api.Test;

class DerivativesFinderTest {
    static String names(List<Derivative> l) {
        ArrayList<String> s = new ArrayList<>();
        for (Derivative d : l) {
            s.add(d.name);
        }
        Collections.sort(s);
        return String.join(" ", s);
    }

    static Player p(int id) {
        return new Player(new PlayerID(id), "p" + id);
    }

    @Test
    void findersOnOneStore() {
        // 1 sold a0 (secret, delivered) to 2; 3 sold c1 (not delivered) to 1 and c0 (finished) to 2
        List<Pair<PlayerID, PlayerStore>> st = Store.parse(new ByteArrayInputStream(("store["
                + " 1 pstore forsale deriv[\"a1\" 1 0.5 type[ 22] secret] deriv[\"a2\" 1 0.3 type[ 4 6] classic]"
                + " bought deriv[\"c1\" 3 1 0.2 type[ 9] secret]"
                + " 2 pstore forsale deriv[\"b1\" 2 0.4 type[ 6 4] classic]"
                + " bought deriv[\"a0\" 1 2 0.6 type[ 7] secret rm[ 1 7 x y z secret[ [ x=1] 0.0]]]"
                + " deriv[\"c0\" 3 2 0.1 type[ 8] classic rm[ 1 8 x y z] finish[(assignment:[ x=1]) 1.0]]"
                + " 3 pstore forsale deriv[\"c2\" 3 0.1 type[ 22] secret] bought ]").getBytes())).stores;
        // c1 lacks raw material, and its seller 3 must deliver it. a0 is delivered already, so 1
        // has nothing to deliver.
        assertEquals("c1", names(DerivativesFinder.findDersThatNeedRM(st, p(3))));
        assertEquals("", names(DerivativesFinder.findDersThatNeedRM(st, p(1))));
        // a0 has raw material but no finish. c0 is finished and c1 still lacks raw material, so
        // only a0 waits on its buyer.
        assertEquals("a0", names(DerivativesFinder.findDersThatNeedFinishing(st, p(2))));
        assertEquals("", names(DerivativesFinder.findDersThatNeedFinishing(st, p(1))));
        List<Derivative> sale = DerivativesFinder.findDerivativesForSale(st);
        assertEquals("a1 a2 b1 c2", names(sale));
        // Offers whose seller is 1 are dropped, leaving 2's b1 and 3's c2.
        assertEquals("b1 c2", names(DerivativesFinder.findDerivativesForSaleByOthers(st, new PlayerID(1))));
        List<Derivative> all = DerivativesFinder.findActiveDers(st);
        assertEquals("a0 a1 a2 b1 c0 c1 c2", names(all));
        List<Type> types = DerivativesFinder.findExistingDerTypes(st);
        // There are seven types for seven derivatives: a1 and c2 share type 22, yet both are
        // listed.
        assertEquals(7, types.length());
        for (Derivative d : all) {
            assertTrue(types.contains(d.type), d.print());
        }
        // type 22: c2 (0.1) beats the earlier a1; type 4 6 = 6 4: a2 (0.3) stays before b1 (0.4)
        assertEquals("a2 c2", names(DerivativesFinder.findUniqueDerivatives(sale)));
    }
}
