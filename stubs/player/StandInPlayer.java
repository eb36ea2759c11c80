// Stand-in for the players' programs, written for this project: players are other programs, and this
// plain one makes legal moves so that a game can be played. The build packs it as
// blackboard/players/<name>.jar; the administrator runs it as `java -jar <name>.jar <id> <round>`.
package player;

import config.GlobalConfig;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import edu.neu.ccs.demeterf.demfgen.lib.None;
import edu.neu.ccs.demeterf.demfgen.lib.Some;

import gen.Accounts;
import gen.Assignment;
import gen.Buy;
import gen.Config;
import gen.Constraint;
import gen.Create;
import gen.Deliver;
import gen.Derivative;
import gen.Finish;
import gen.FinishedProduct;
import gen.IntermediateProduct;
import gen.Literal;
import gen.Pair;
import gen.Player;
import gen.PlayerID;
import gen.PlayerTransaction;
import gen.Price;
import gen.Quality;
import gen.RawMaterialInstance;
import gen.Relation;
import gen.Reoffer;
import gen.Secret;
import gen.SecretOfRawMaterial;
import gen.Store;
import gen.Transaction;
import gen.Type;
import gen.TypeInstance;
import gen.Variable;
import gen.Weight;

import utils.DerivativesFinder;
import utils.DocumentHandler;
import utils.comparator.SameDerivativeByType;

public class StandInPlayer {
    static final List<Variable> VARS = List.create(new Variable("v1"), new Variable("v2"), new Variable("v3"));

    public static void main(String[] args) {
        PlayerID id = new PlayerID(Integer.parseInt(args[0]));
        String round = args[1];
        String up = "..";
        Player me = DocumentHandler.getPlayers(up + GlobalConfig.SEPAR + "admin").forID(id);
        Config config = DocumentHandler.getConfig(up + GlobalConfig.SEPAR + "admin");
        Store store = DocumentHandler.getStore(up);
        Accounts accounts = DocumentHandler.getAccounts(up);

        List<Transaction> trans = List.create();
        for (Derivative d : DerivativesFinder.findDersThatNeedRM(store.stores, me)) {
            trans = trans.append(new Transaction(new Deliver(), d.deliver(rawMaterial(d.type))));
        }
        for (Derivative d : DerivativesFinder.findDersThatNeedFinishing(store.stores, me)) {
            trans = trans.append(new Transaction(new Finish(), d.finish(allOnes(d.optraw.inner().instance))));
        }
        List<Derivative> offers = DerivativesFinder.findDerivativesForSaleByOthers(store.stores, id);
        if (!offers.isEmpty()) {
            Derivative cheapest = offers.fold(new List.Fold<Derivative, Derivative>() {
                public Derivative fold(Derivative d, Derivative best) {
                    return d.price.val < best.price.val ? d : best;
                }
            }, offers.top());
            if (balance(accounts, id) >= cheapest.price.val) {
                trans = trans.append(new Transaction(new Buy(), cheapest));
            } else {
                for (Derivative d : DerivativesFinder.findUniqueDerivatives(offers)) {
                    Price less = new Price(Math.max(0.0, d.price.val - config.MPD));
                    trans = trans.append(new Transaction(new Reoffer(), d.reoffer(id, less)));
                }
            }
        }
        List<Derivative> forSale = DerivativesFinder.findDerivativesForSale(store.stores);
        Derivative fresh;
        int r = 0;
        do {
            r++;
            Type type = new Type(List.create(new TypeInstance(new Relation(r))), new Secret());
            fresh = new Derivative(me.name + "_" + round, id, new Price(0.5), type);
        } while (forSale.contains(new SameDerivativeByType(fresh)));
        trans = trans.append(new Transaction(new Create(), fresh));

        System.out.println(me.name + " plays round " + round + " with " + trans.length() + " transactions.");
        DocumentHandler.write(new PlayerTransaction(me, trans).print(),
                up + GlobalConfig.SEPAR + me.name + "_done.input");
    }

    /** One constraint of weight 1 per relation of the type; a secret one also gets an all-zero secret. */
    static RawMaterialInstance rawMaterial(Type type) {
        List<Constraint> cs = type.instances.map(new List.Map<TypeInstance, Constraint>() {
            public Constraint map(TypeInstance t) {
                return new Constraint(new Weight(1), t.r, VARS);
            }
        });
        if (type.isClassic()) {
            return new RawMaterialInstance(cs, new None<SecretOfRawMaterial>());
        }
        Assignment zeros = assign(VARS, false);
        return new RawMaterialInstance(cs, new SecretOfRawMaterial(new Some<Assignment>(zeros), new Quality(0.0)));
    }

    /** Every variable of the raw material set to 1. */
    static FinishedProduct allOnes(RawMaterialInstance rmi) {
        List<Variable> vars = List.create();
        for (Constraint c : rmi.cs) {
            for (Variable v : c.vs) {
                vars = vars.contains(v) ? vars : vars.append(v);
            }
        }
        return new FinishedProduct(new IntermediateProduct(assign(vars, true)), new Quality(0.0));
    }

    static Assignment assign(List<Variable> vars, final boolean value) {
        return new Assignment(vars.map(new List.Map<Variable, Literal>() {
            public Literal map(Variable v) {
                return new Literal(v, value);
            }
        }));
    }

    static double balance(Accounts accounts, PlayerID id) {
        double b = 0;
        for (Pair<PlayerID, Double> acct : accounts.accounts) {
            if (acct.a.equals(id)) {
                b = acct.b;
            }
        }
        return b;
    }
}
