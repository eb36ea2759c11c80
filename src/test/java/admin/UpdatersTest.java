/*
 * Applies three turns in a row to one store and one account list, checking stores, balances and
 * finish qualities after each. turn parses a move, matches its derivatives against the current
 * store, computes qualities, then updates the store and the accounts. Each turn therefore sees the
 * state left by the one before.
 */
package admin;

import static org.junit.jupiter.api.Assertions.*;

import admin.utils.AccountUpdater;
import admin.utils.StoreUpdater;
import edu.neu.ccs.demeterf.demfgen.lib.List;
import gen.*;
import java.io.ByteArrayInputStream;
import org.junit.jupiter.api.Test;

class UpdatersTest {
    /**
     * S, T and C are sold by 1 to 2 and carry both ids. R is a raw material with a secret, RC is
     * one without, and N is a new offer by 2.
     */
    static final String S = "deriv[\"s\" 1 2 0.5 type[ 22] secret", T = "deriv[\"t\" 1 2 0.4 type[ 22] secret",
            C = "deriv[\"c\" 1 2 0.4 type[ 4 6] classic", R = " rm[ 1 22 x y z 3 22 y z w secret[ [ x=1] 0.0]]",
            RC = " rm[ 1 4 x y z 3 6 x y z]", N = "deriv[\"n\" 2 0.3 type[ 7] secret]";
    Store store;
    Accounts acc = Accounts.parse(in("accounts[ 1 2.0 2 2.0 ]"));

    static ByteArrayInputStream in(String s) {
        return new ByteArrayInputStream(s.getBytes());
    }

    static String sale(String d) {
        // Drops the buyer id and closes the bracket, turning deriv["s" 1 2 0.5 ... into the
        // for-sale form deriv["s" 1 0.5 ...].
        return d.replace(" 1 2 ", " 1 ") + "]";
    }

    static String fin(String a) {
        // Sets a written quality of 0.9 and closes the finish, the derivative and the trans left
        // open by S, T or C plus a raw material.
        return " finish[(assignment:[ " + a + "]) 0.9]]]";
    }

    PlayerTransaction turn(String t) throws Exception {
        PlayerTransaction p = PlayerTransaction.parse(in("ptrans[ player " + t + "]"));
        p = Util.computeQualities(Util.checkDerivatives(p, store));
        store = StoreUpdater.updateStore(store, p);
        acc = AccountUpdater.updateAccounts(acc, p);
        return p;
    }

    // the derivatives of l are those of ds, in any order
    static void is(List<Derivative> l, String ds) {
        // Wraps ds as player 0's for-sale list so the store parser can read a bare list of
        // derivatives.
        List<Derivative> e = Store.parse(in("store[ 0 pstore forsale " + ds + " bought ]")).stores.top().b.forSale;
        assertEquals(e.length(), l.length());
        for (Derivative d : e) {
            assertTrue(l.contains(d), d.print());
        }
    }

    PlayerStore st(int id) {
        return store.getStore(new PlayerID(id));
    }

    void money(double a, double b) {
        assertEquals(a, acc.accounts.top().b, 1e-9);
        assertEquals(b, acc.accounts.pop().top().b, 1e-9);
    }

    @Test
    void threeTurns() throws Exception {
        store = Store.parse(in("store[ 1 pstore forsale " + sale(S) + sale(T) + sale(C) + " bought 2 pstore forsale bought ]"));
        turn("2 \"b\" trans[ buy " + sale(S) + "] trans[ buy " + sale(T) + "] trans[ buy " + sale(C)
                + "] trans[ create " + N + "]");
        is(st(1).forSale, "");
        is(st(2).forSale, N);
        is(st(2).bought, S + "]" + T + "]" + C + "]");
        // Buying s, t and c moves 0.5 + 0.4 + 0.4 = 1.3 from 2 to 1: 2.0 + 1.3 = 3.3 and 2.0 - 1.3
        // = 0.7.
        money(3.3, 0.7);

        // the reoffer copies the derivative as offered by 2; the store takes it as offered by 1
        turn("1 \"a\" trans[ deliver " + S + R + "]] trans[ deliver " + T + R + "]] trans[ deliver " + C + RC
                + "]] trans[ reoffer deriv[\"n\" 2 0.25 type[ 7] secret]]");
        is(st(2).bought, S + R + "]" + T + R + "]" + C + RC + "]");
        is(st(2).forSale, N);
        String name = st(1).forSale.top().name;
        assertTrue(name.startsWith("a_"), name);
        is(st(1).forSale, "deriv[\"" + name + "\" 1 0.25 type[ 7] secret]");
        // Delivering and reoffering leave both balances at 3.3 and 0.7.
        money(3.3, 0.7);

        // all written 0.9; s: [x=1 w=1] meets both -> 1; t: [] neither -> 0; c: [x=1] only 3 6 x y z -> 0.75
        PlayerTransaction p = turn("2 \"b\" trans[ finish " + S + R + fin("x=1 w=1") + " trans[ finish " + T + R
                + fin("") + " trans[ finish " + C + RC + fin("x=1"));
        double[] q = {1, 0, 0.75};
        for (int i = 0; i < 3; i++) {
            // pop(i).top() is the i-th transaction, in the order written.
            assertEquals(q[i], p.transactions.pop(i).top().deriv.optfinished.inner().quality.val);
        }
        is(st(2).bought, "");
        // secret sq = 1/4 (only weight 1 met by [x=1]). s: win = 1 - 0.25*0.5 = 0.875 -> payout 0.5 + 0.875;
        // t: win = 0 - 0.25*0.4 < 0 -> 0; c classic: 0.75. Buyer 2 gets 2.125 from seller 1.
        money(3.3 - 2.125, 0.7 + 2.125);
        // s left 2's bought list when it was finished, so a second finish finds no derivative.
        assertThrows(Util.DerivativeNotFoundException.class,
                () -> turn("2 \"b\" trans[ finish " + S + R + fin("x=1")));
    }
}
