/*
 * Turns blackboard text into the gen types. The constructor first splits the whole text into
 * tokens, and each grammar method then consumes them from pos forward through peek, expect and
 * take. parse runs one top method for a public entry such as Accounts.parse and then requires
 * every token to be used. many collects lists until the next token stops matching a pattern, and
 * opt reads a part only when its leading token is next.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import edu.neu.ccs.demeterf.demfgen.lib.None;
import edu.neu.ccs.demeterf.demfgen.lib.Option;
import edu.neu.ccs.demeterf.demfgen.lib.Some;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the blackboard grammar (DESIGN section 1) by recursive descent, one method per element.
 * Malformed input throws an IllegalArgumentException saying what was expected and what was found.
 */
public class Parser {
    /** A number, a word (with a `[` right after it), a "string", or any other single character. */
    private static final Pattern TOKEN =
            Pattern.compile("-?\\d+(?:\\.\\d+)?(?:[eE][+-]?\\d+)?|[A-Za-z_]\\w*\\[?|\"[^\"]*\"|\\S");
    /**
     * NUM spots a number token by its first digit after an optional minus, WORD is a whole bare
     * name, and ANY is any token but ], so many(ANY, ...) runs until the closing bracket or the
     * end of input.
     */
    private static final String NUM = "-?\\d.*", WORD = "[A-Za-z_]\\w*", ANY = "[^\\]].*";

    private final ArrayList<String> toks = new ArrayList<>();
    private int pos;

    private Parser(String text) {
        Matcher m = TOKEN.matcher(text);
        // No token pattern matches empty text, so every token is non-empty. A word directly
        // followed by [ becomes one token, so deriv[ must be written without a space.
        while (m.find()) {
            toks.add(m.group());
        }
    }

    /** Reads (and closes) the whole stream, parses it with top and requires nothing but white space after. */
    static <T> T parse(InputStream in, Function<Parser, T> top) {
        String text;
        try (InputStream s = in) {
            text = new String(s.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Parser p = new Parser(text);
        T t = top.apply(p);
        // Tokens left after the top element are an error, not ignored.
        if (!p.at("")) {
            throw p.fail("end of input");
        }
        return t;
    }

    private String peek(int k) { return pos + k < toks.size() ? toks.get(pos + k) : ""; }

    private boolean at(String t) { return peek(0).equals(t); }

    private boolean is(String regex) { return peek(0).matches(regex); }

    private IllegalArgumentException fail(String what) {
        return new IllegalArgumentException("expected " + what + " but found " + (at("") ? "end of input" : peek(0)));
    }

    /**
     * Checks first and consumes only on success, so on failure pos still points at the token that
     * fail reports.
     */
    private String take(boolean ok, String what) {
        if (!ok) {
            throw fail(what);
        }
        return toks.get(pos++);
    }

    private void expect(String... ts) {
        for (String t : ts) {
            take(at(t), t);
        }
    }

    /**
     * The pattern must match the whole token, so 3.5 or 1e2 is refused here although num accepts
     * both.
     */
    private int integer() { return Integer.parseInt(take(is("-?\\d+"), "an integer")); }

    private double num() { return Double.parseDouble(take(is(NUM), "a number")); }

    private String string() {
        // A string token is always its two quotes with the text between them, so dropping the
        // first and last characters leaves the text.
        String t = take(is("\".+"), "a \"string\"");
        return t.substring(1, t.length() - 1);
    }

    /** Items while the next token matches regex. */
    @SuppressWarnings("unchecked")
    private <X> List<X> many(String regex, Supplier<X> item) {
        ArrayList<X> l = new ArrayList<>();
        // Stops without consuming the token that failed to match; an item that throws ends the
        // whole parse.
        while (is(regex)) {
            l.add(item.get());
        }
        return List.create((X[]) l.toArray());
    }

    private <X> X close(X x) {
        expect("]");
        return x;
    }

    private <X> Option<X> opt(String lead, Supplier<X> item) {
        return at(lead) ? new Some<>(item.get()) : new None<>();
    }

    // ---- grammar (Java evaluates arguments left to right, in input order)

    Players players() {
        expect("players[");
        return close(new Players(many(ANY, this::player)));
    }

    Player player() { return new Player(pid(), string()); }

    PlayerID pid() { return new PlayerID(integer()); }

    private int intKey(String k) {
        expect(k, ":");
        return integer();
    }

    private double numKey(String k) {
        expect(k, ":");
        return num();
    }

    Config config() {
        expect("config[");
        // Keys are read in constructor order, so the six keys must appear in exactly this order.
        return close(new Config(intKey("Rounds"), intKey("Time"), numKey("Money"), intKey("MaxRawMaterialLen"),
                intKey("MaxCreates"), numKey("MPD")));
    }

    Accounts accounts() {
        expect("accounts[");
        return close(new Accounts(many(ANY, () -> new Pair<>(pid(), num()))));
    }

    Store store() {
        expect("store[");
        return close(new Store(many(ANY, () -> new Pair<>(pid(), pstore()))));
    }

    PlayerStore pstore() {
        expect("pstore", "forsale");
        // Each list ends at the first token that is not deriv[, so bought must come right after
        // the for-sale derivatives.
        List<Derivative> forSale = many("deriv\\[", this::deriv);
        expect("bought");
        return new PlayerStore(forSale, many("deriv\\[", this::deriv));
    }

    /** After name and seller, a second number before the price is the buyer. */
    Derivative deriv() {
        expect("deriv[");
        String name = string();
        PlayerID seller = pid();
        // After the seller, a number two tokens ahead means the next token is the buyer. In deriv[
        // "d" 1 2 3.0 type[ the token after 2 is 3.0, so 2 is the buyer. In deriv[ "d" 1 3.0 type[
        // the token after 3.0 is type[, so there is no buyer.
        Option<PlayerID> buyer = peek(1).matches(NUM) ? new Some<>(pid()) : new None<>();
        return close(new Derivative(name, seller, buyer, new Price(num()), type(), opt("rm[", this::rm),
                opt("finish[", this::finish)));
    }

    Type type() {
        expect("type[");
        // The type numbers sit inside the brackets, and the kind word comes after the closing one,
        // as in type[ 4 ] classic.
        List<TypeInstance> ts = close(many(ANY, () -> new TypeInstance(new Relation(integer()))));
        Kind k = at("classic") ? new Classic() : at("secret") ? new Secret() : null;
        take(k != null, "classic or secret");
        return new Type(ts, k);
    }

    RawMaterial rm() {
        expect("rm[");
        // Constraints run while the next token is a number. Each reads a weight, a relation and
        // then variables up to a token that is not a bare word, such as secret[ or ].
        List<Constraint> cs = many(NUM, this::constraint);
        return close(new RawMaterial(new RawMaterialInstance(cs, opt("secret[", this::secret))));
    }

    Constraint constraint() {
        return new Constraint(new Weight(integer()), new Relation(integer()),
                many(WORD, this::variable));
    }

    Variable variable() { return new Variable(take(is(WORD), "a word")); }

    SecretOfRawMaterial secret() {
        expect("secret[");
        return close(new SecretOfRawMaterial(opt("[", this::assignment), new Quality(num())));
    }

    Assignment assignment() {
        expect("[");
        return close(new Assignment(many(ANY, this::literal)));
    }

    Literal literal() {
        Variable v = variable();
        expect("=");
        return new Literal(v, take(is("[01]"), "0 or 1").equals("1"));
    }

    FinishedProduct finish() {
        expect("finish[", "(", "assignment", ":");
        Assignment a = assignment();
        expect(")");
        return close(new FinishedProduct(new IntermediateProduct(a), new Quality(num())));
    }

    PlayerTransaction ptrans() {
        expect("ptrans[", "player");
        return close(new PlayerTransaction(player(), many("trans\\[", this::trans)));
    }

    Transaction trans() {
        expect("trans[");
        String w = peek(0);
        TransactionType t = w.equals("buy") ? new Buy() : w.equals("create") ? new Create()
                : w.equals("deliver") ? new Deliver() : w.equals("finish") ? new Finish()
                : w.equals("reoffer") ? new Reoffer() : null;
        take(t != null, "a transaction type");
        return close(new Transaction(t, deriv()));
    }

    History history() {
        expect("history[");
        return close(new History(many("round", this::round)));
    }

    Round round() {
        expect("round");
        int n = integer();
        expect("[");
        return close(new Round(n, many("ptrans\\[", this::ptrans)));
    }
}
