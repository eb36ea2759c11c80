/*
 * A derivative moves through the game in steps, and each step returns a new Derivative that keeps
 * the other fields. It is offered for sale, then bought (buyer set), delivered (raw material set)
 * and finished (finished product set). reoffer starts it over under a new seller and price, and
 * truncateRM caps the number of delivered constraints.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import edu.neu.ccs.demeterf.demfgen.lib.None;
import edu.neu.ccs.demeterf.demfgen.lib.Option;
import edu.neu.ccs.demeterf.demfgen.lib.Some;
import java.util.Objects;

public class Derivative {
    public String name;
    public PlayerID seller;
    public Option<PlayerID> optbuyer;
    public Price price;
    public Type type;
    public Option<RawMaterial> optraw;
    public Option<FinishedProduct> optfinished;

    public Derivative(String name, PlayerID seller, Option<PlayerID> optbuyer, Price price, Type type,
            Option<RawMaterial> optraw, Option<FinishedProduct> optfinished) {
        this.name = name;
        this.seller = seller;
        this.optbuyer = optbuyer;
        this.price = price;
        this.type = type;
        this.optraw = optraw;
        this.optfinished = optfinished;
    }

    /** A derivative for sale: no buyer, raw material or finished product. */
    public Derivative(String name, PlayerID seller, Price price, Type type) {
        this(name, seller, new None<>(), price, type, new None<>(), new None<>());
    }

    /**
     * Keeps any raw material and finished product; only the buyer is set or replaced.
     */
    public Derivative buy(PlayerID buyer) {
        return new Derivative(name, seller, new Some<>(buyer), price, type, optraw, optfinished);
    }

    /**
     * Goes through the for-sale constructor, so buyer, raw material and finished product are all
     * dropped, while name and type stay.
     */
    public Derivative reoffer(PlayerID newSeller, Price newPrice) { return new Derivative(name, newSeller, newPrice, type); }

    public Derivative deliver(RawMaterialInstance rmi) {
        return new Derivative(name, seller, optbuyer, price, type, new Some<>(new RawMaterial(rmi)), optfinished);
    }

    public Derivative finish(FinishedProduct fp) {
        return new Derivative(name, seller, optbuyer, price, type, optraw, new Some<>(fp));
    }

    /** A copy whose raw material keeps only its first len constraints (and its secret). */
    public Derivative truncateRM(int len) {
        // With no raw material there is nothing to cut, and this same object comes back.
        if (!optraw.isSome()) {
            return this;
        }
        RawMaterialInstance rmi = optraw.inner().instance;
        List<Constraint> cs = List.create();
        // Walks every constraint but appends only while fewer than len are kept, so their order is
        // kept and a len of zero or less keeps none. For example, five constraints with len 3 keep
        // the first three.
        for (Constraint c : rmi.cs) {
            if (cs.length() < len) {
                cs = cs.append(c);
            }
        }
        return deliver(new RawMaterialInstance(cs, rmi.secret));
    }

    public boolean equals(Object o) {
        return o instanceof Derivative d && Objects.equals(name, d.name) && Objects.equals(seller, d.seller)
                && Objects.equals(optbuyer, d.optbuyer) && Objects.equals(price, d.price) && Objects.equals(type, d.type)
                && Objects.equals(optraw, d.optraw) && Objects.equals(optfinished, d.optfinished);
    }

    public int hashCode() { return Objects.hash(name, seller, optbuyer, price, type, optraw, optfinished); }

    public String print() {
        // The buyer is printed only when present, as the second number that Parser.deriv tells
        // apart from the price.
        return "deriv[\"" + name + "\" " + seller.print() + (optbuyer.isSome() ? " " + optbuyer.inner().print() : "")
                + " " + price.print() + " " + type.print() + (optraw.isSome() ? " " + optraw.inner().print() : "")
                + (optfinished.isSome() ? " " + optfinished.inner().print() : "") + "]";
    }
}
