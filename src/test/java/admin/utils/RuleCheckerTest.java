/*
 * Checks RuleChecker's messages for single turns of player 1 against small stores written in the
 * blackboard syntax. Each test sets gt, bal and ot, which keep their values for later calls in
 * that test. It then calls is with the expected message, the store and the transactions.
 */
package admin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import admin.utils.Game.GameType;
import gen.Accounts;
import gen.Config;
import gen.Pair;
import gen.PlayerTransaction;
import gen.Store;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class RuleCheckerTest {
    static final String CONF = "config[ Rounds: 3 Time: 20000 Money: 2.0 MaxRawMaterialLen: 20 MaxCreates: 2 MPD: 0.05 ]";
    /** Player 2 offers x; player 1 (the one checked) buys it or creates n. */
    static final String X = "2 pstore forsale deriv['x' 2 0.3 type[ 6 5] secret] bought ";
    static final String BUY = "trans[ buy deriv['x' 2 0.3 type[ 6 5] secret]]";
    /**
     * A default create of a one-instance secret at 0.5, so tests of other rules still meet the
     * create rules.
     */
    static final String C = cr("0.5 type[ 99] secret");
    /** s: sold by 1 to 2, waits for its raw material; f: bought by 1, waits for its finish; r, h: done. */
    static final String S = "2 pstore forsale bought deriv['r' 1 2 0.5 type[ 4] classic rm[ 1 4 x y z]]"
            + " deriv['s' 1 2 0.5 type[ 4 6] K] ";
    static final String F = "1 pstore forsale bought deriv['f' 2 1 0.5 type[ 4] classic rm[ 1 4 x y z]]"
            + " deriv['h' 2 1 0.5 type[ 4] classic rm[ 1 4 x y z] finish[(assignment:[ x=0 y=1 z=0]) 1.0]] ";
    /**
     * Defaults: BASEBALL rules, a balance of 10 for player 1, and the regular rather than overtime
     * check.
     */
    GameType gt = GameType.BASEBALL;
    String bal = "10";
    boolean ot;

    static String cr(String d) {
        return "trans[ create deriv['n' 1 " + d + "]] ";
    }

    static String dl(String kind, String rm) {
        return "trans[ deliver deriv['s' 1 2 0.5 type[ 4 6] " + kind + " rm[ " + rm + "]]] ";
    }

    static String fin(String assign) {
        return "trans[ finish deriv['f' 2 1 0.5 type[ 4] classic rm[ 1 4 x y z] finish[(assignment:[ " + assign
                + "]) 0.5]]] ";
    }

    static InputStream in(String s) {
        // Swaps single quotes for double ones so the Java literals above can quote derivative
        // names without escapes.
        return new ByteArrayInputStream(s.replace('\'', '"').getBytes());
    }

    /** Checks player 1's transactions tr against the store; msg is the expected message, "" for a pass. */
    void is(String msg, String store, String tr) {
        PlayerTransaction p = PlayerTransaction.parse(in("ptrans[ player 1 'p1' " + tr + " ]"));
        Store s = Store.parse(in("store[ " + store + " ]"));
        Accounts a = Accounts.parse(in("accounts[ 2 0.0 1 " + bal + " ]"));
        Config c = Config.parse(in(CONF));
        Pair<Boolean, String> r = ot ? RuleChecker.overtimeRulesFollowed(p, s, a, gt, c)
                : RuleChecker.rulesFollowed(p, s, a, gt, c);
        // Each failure message ends with a newline, and several failures are joined into one text.
        assertEquals(msg.isEmpty() ? "" : msg + "\n", r.b);
        assertEquals(msg.isEmpty(), r.a);
    }

    @Test
    void buyAndReoffer() throws Exception {
        Files.createDirectories(Path.of("blackboard", "admin"));
        Files.writeString(Path.of("blackboard", "admin", "config.input"), CONF);
        String own = "1 pstore forsale deriv['o' 1 0.5 type[ 7] secret] bought ";
        is("Buy/Reoffer from an empty store", "", BUY + C);
        // Player 1's own offers do not count, so a store holding only them is still empty for
        // buying, and skipping the buy passes.
        is("Buy/Reoffer from an empty store", own, "trans[ buy deriv['o' 1 0.5 type[ 7] secret]]" + C);
        is("", own, C);
        is("No Buy/Reoffer from a non-empty store", own + X, C);
        is("", own + X, BUY + C);
        // A buy must match an offer exactly, so x at 0.2 instead of 0.3 is not found.
        is("Non-existant derivative bought", X, BUY.replace("0.3", "0.2") + C);
        // Reoffering x at its current 0.3 is rejected, while 0.25 passes.
        is("Incorrect reoffering - price too high", X, BUY.replace("buy", "reoffer").replace(" 2 0.3", " 1 0.3") + C);
        is("", X, BUY.replace("buy", "reoffer").replace(" 2 0.3", " 1 0.25") + C);
        is("Player bought from itself :: deriv[\"o\" 1 0.5 type[ 7] secret]", own + X,
                BUY + "trans[ buy deriv['o' 1 0.5 type[ 7] secret]]" + C);
    }

    @Test
    void create() {
        is("Player did not create a derivative", X, BUY);
        is("Created too many derivative", X, BUY + C + cr("0.5 type[ 11] secret") + cr("0.5 type[ 12] secret"));
        // type[ 5 6] clashes with x's type[ 6 5], so changing the order of instances does not make
        // a new type.
        is("Created a derivative of an existing type", X, BUY + cr("0.5 type[ 5 6] secret"));
        is("Illegally priced derivative", X, BUY + cr("1.5 type[ 11] secret"));
        is("Illegally priced derivative", X, BUY + cr("-0.1 type[ 11] secret"));
        // Prices 1.0 and 0.0 pass while 1.5 and -0.1 fail, so both ends of 0 to 1 are allowed.
        is("", X, BUY + cr("1.0 type[ 11] classic") + cr("0.0 type[ 12] secret"));
        is("Violated 50% secret create rule.", X, BUY + cr("0.5 type[ 11] classic"));
        String three = BUY + cr("0.5 type[ 11 12 13] secret");
        is("", X, three);
        // From here on gt stays changed for the rest of the test. Each game type accepts or
        // rejects instance counts differently; for example, T-Ball takes one instance but not two.
        gt = GameType.TBALL;
        is("Violated T-Ball creation rule.", X, BUY + cr("0.5 type[ 11 12] secret"));
        is("", X, BUY + cr("0.5 type[ 11] secret"));
        gt = GameType.FASTPITCH2;
        is("Violated Fastpitch Level 2 Independent creation rule.", X, three);
        is("", X, BUY + cr("0.5 type[ 11 12] secret"));
        gt = GameType.FASTPITCH;
        is("No secrets in fastpitch.", X, three);
        gt = GameType.SLOWPITCH;
        is("Violated Slowpitch creation rule.", X, three);
        is("", X, BUY + cr("0.5 type[ 7 5 1] secret"));
        is("Violated 50% secret create rule.", X, BUY + cr("0.5 type[ 7 5 1] classic"));
    }

    @Test
    void delivery() {
        String sc = S.replace("K", "classic"), ss = S.replace("K", "secret");
        String sec = " secret[ [ x=0 y=0 z=0] 0.0]";
        // s waits for its raw material, so a turn that does not deliver it fails.
        is("Incorrect number of delivered Derivatives", sc, C);
        is("", sc, C + dl("classic", "1 4 x y z 1 6 x y z"));
        is("RawMaterial with Type not specified in Derivative found", sc, C + dl("classic", "1 4 x y z 1 5 x y z"));
        is("Classic derivative delivered with secret.", sc, C + dl("classic", "1 4 x y z" + sec));
        is("", ss, C + dl("secret", "1 4 x y z" + sec));
        is("Secret derivative delivered without secret.", ss, C + dl("secret", "1 4 x y z"));
        is("Secret derivative delivered without secret.", ss, C + dl("secret", "1 4 x y z secret[ 0.0]"));
        is("Duplicate Variable found in Constraint:  1 4 x y x", sc, C + dl("classic", "1 4 x y x"));
    }

    @Test
    void finish() {
        is("Incorrect number of finished derivatives", F, C);
        is("", F, C + fin("x=0 y=1 z=0"));
        // Leaving out z, a variable of f's raw material, gives an insufficient assignment.
        is("Insufficient assignment", F, C + fin("x=0 y=1"));
    }

    @Test
    void overtime() {
        String all = X + F + S.replace("K", "classic");
        // With no transactions, the regular rules ask for a buy from the non-empty store. The
        // overtime rules ask only for the pending delivery of s and the finish of f.
        is("No Buy/Reoffer from a non-empty store", all, "");
        ot = true;
        is("Incorrect number of delivered Derivatives\nIncorrect number of finished derivatives", all, "");
        is("Incorrect number of finished derivatives", all, dl("classic", "1 4 x y z"));
        is("", all, fin("x=0 y=1 z=0") + dl("classic", "1 4 x y z"));
    }

    @Test
    void negativeAccount() {
        bal = "0.2";
        // x costs 0.3. A balance of 0.2 leaves -0.1 and fails, while 0.3 leaves exactly 0 and
        // passes.
        is("Negative account balance", X, BUY + C);
        bal = "0.3";
        is("", X, BUY + C);
        bal = "0.2";
        // A secret finish pays price + quality - secret quality * price when that win is not negative.
        String g = "1 pstore forsale bought deriv['g' 2 1 0.4 type[ 4] secret rm[ 1 4 x y z secret[ [ x=0 y=Y z=0] 0.0]]] ";
        String fg = "trans[ finish deriv['g' 2 1 0.4 type[ 4] secret rm[ 1 4 x y z secret[ [ x=0 y=Y z=0] 0.0]] "
                + "finish[(assignment:[ x=0 y=1 z=0]) 0.0]]] ";
        // The finish's written quality is 0.0, and g's one relation 4 is met only at row x + 2y +
        // 4z = 2. With y=0 the secret sits at row 0, which is unmet, so win = 0 - 0 * 0.4 = 0 and
        // 0.4 is paid: 0.2 - 0.3 + 0.4 = 0.3. With y=1 it meets row 2, win = -0.4, nothing is
        // paid, and 0.2 - 0.3 = -0.1.
        is("", X + g.replace("Y", "0"), BUY + C + fg.replace("Y", "0"));
        is("Negative account balance", X + g.replace("Y", "1"), BUY + C + fg.replace("Y", "1"));
    }
}
