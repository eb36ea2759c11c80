package admin.utils;

import admin.hidden.ComputeQuality;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Accounts;
import gen.Assignment;
import gen.Buy;
import gen.Classic;
import gen.Config;
import gen.Constraint;
import gen.Create;
import gen.Deliver;
import gen.Derivative;
import gen.Finish;
import gen.Pair;
import gen.PlayerID;
import gen.PlayerTransaction;
import gen.Price;
import gen.RawMaterial;
import gen.Reoffer;
import gen.Secret;
import gen.SecretOfRawMaterial;
import gen.Store;
import gen.Transaction;
import gen.Type;
import gen.TypeInstance;
import gen.Variable;

import utils.DerivativesFinder;
import utils.comparator.CheaperDerivative;
import utils.comparator.DerivativeComp;
import utils.comparator.SameDerivative;
import utils.comparator.SameDerivativeByType;
import utils.comparator.TransactionComparatorByTType;
import utils.comparator.TypeInstanceComparator;

public class RuleChecker {
    /**
     * Collects one line per failed check; a checker is built per transaction, so messages never
     * carry over between transactions.
     */
    String message = "";
    PlayerTransaction pTrans;
    Config config;
    protected RuleChecker(PlayerTransaction playerTrans, Config conf) {
        pTrans = playerTrans;
        config = conf;
    }
    void addMessage(String s) {
        message = message + s + "\n";
    }
    /*
     * This method checks for the legality of this transaction, returns a
     * pair: the first element indicates legality of the transaction, the
     * second holds the messages collected while checking.
     */
    public static Pair<Boolean, String> rulesFollowed(
            PlayerTransaction t, Store s, Accounts a, Game.GameType gt, Config c) {
        // A fresh checker per call keeps the message text limited to this transaction.
        RuleChecker chk = new RuleChecker(t, c);
        return chk.rulesFollowed(s, a, gt);
    }
    
    public static Pair<Boolean, String> overtimeRulesFollowed(
            PlayerTransaction t, Store s, Accounts a, Game.GameType gt, Config c) {
        RuleChecker chk = new RuleChecker(t, c);
        // Overtime checks only the account, delivery and finish rules; buy, reoffer and create
        // rules are not applied.
        return chk.overtimeRulesFollowed(s, a);
    }

    /**
     * Checks the legality of the transaction (where store is the current store)
     * and returns the legality together with the collected messages.
     */
    public Pair<Boolean, String> rulesFollowed(Store store, Accounts accts, Game.GameType gt) {
        // The && chain stops at the first failing rule, so later checks do not run and the message
        // holds only that rule's text.
        boolean answer = isBuyOrReofferRuleFollowed(store)
        && isCreateRuleFollowed(store, gt) && isDeliveryRuleFollowed(store)
        && isFinishRuleFollowed(store) && isAccountPositive(accts);
        return new Pair<Boolean, String>(answer, message);
    }
    
    public Pair<Boolean, String> overtimeRulesFollowed(Store store, Accounts accts) {
        // All three are evaluated before combining, so the message can report failures from every
        // one of them.
        boolean posAccount = isAccountPositive(accts);
        boolean deliver = isDeliveryRuleFollowed(store);
        boolean finish = isFinishRuleFollowed(store);
        boolean ok = posAccount && deliver && finish;
        return new Pair<Boolean, String>(ok,message);
    }

    /**
     * checks that the player's previous account balance + sale/quality from
     * finished derivatives - spending on new derivatives is nonnegative
     * @param accts
     * @return true if account is not negative.
     */
    protected boolean isAccountPositive(Accounts accts) {
        // If the player has no account entry the previous balance stays 0; if it has several, the
        // last one wins.
        double prevBalance = 0, spentThisTurn=0, earnedThisTurn=0;
        for (Pair<PlayerID, Double> acct : accts.accounts) {
            if (acct.a.equals(pTrans.player.id)) {
                prevBalance = acct.b;
            }
        }

        for (Transaction trans : pTrans.transactions) {
            if (trans.ttype.getClass().equals(Buy.class)) {
                // Spending is the listed price of every derivative bought this turn.
                spentThisTurn += trans.deriv.price.val;
            }

            if (trans.ttype.getClass().equals(Finish.class)) {
                if(trans.deriv.type.kind.isClassic()){
                    // A classic derivative earns exactly the quality of its finished product.
                    earnedThisTurn += trans.deriv.optfinished.inner().quality.val;
                }
                else {
                    RawMaterial rm = trans.deriv.optraw.inner();
                    // Compute this quality
                    SecretOfRawMaterial secRaw = rm.instance.secret.inner();
                    // A secret derivative pays price + (quality - sq * price), or nothing when
                    // that win is negative. With price 0.4 and sq 0.5: quality 0.6 gives win 0.4
                    // and payout 0.8; quality 0.1 gives win -0.1 and payout 0.
                    double sq = ComputeQuality.quality(rm,secRaw.assign.inner()).val;
                    double win = trans.deriv.optfinished.inner().quality.val
                            - (sq * trans.deriv.price.val);
                    double payout = 0;
                    if ( win >= 0) {
                        payout = trans.deriv.price.val + win;
                    }
                    earnedThisTurn += payout;
                }
            }

        }

        // A balance of exactly zero is allowed; only a negative one fails.
        if(prevBalance+ earnedThisTurn- spentThisTurn <0 ){
            addMessage("Negative account balance");
            return false;
        }
        return true;
    }

    /**
     * Catches illegal buy and reoffer attempts. A playerTrans violates this
     * rule if a buy/reoffer is attempted from an empty store, if no buy/reoffer
     * is made from a non-empty store, if a buy containing a Derivative that
     * does not exist is attempted or if a reoffer price is too high.
     * 
     * @param store
     *            The store from which this playerTrans was derived
     * @return boolean
     */
    protected boolean isBuyOrReofferRuleFollowed(Store store) {
        // This must run first: it rejects any buy or reoffer when nothing is offered by other
        // players.
        if(!emptyStoreBuyReoffer(store)){
            return false;
        }
        // The player's own offers do not count, so a store holding only them is treated as empty.
        if (store.stores.isEmpty()
                || DerivativesFinder.findDerivativesForSaleByOthers(
                        store.stores, pTrans.player.id).isEmpty()) {
            return true; // Store is empty
        } else {
            // When others offer something, at least one Buy or Reoffer is required.
            if (!pTrans.transactions.contains(new TransactionComparatorByTType(
                    new Buy()))
                    && !pTrans.transactions
                            .contains(new TransactionComparatorByTType(
                                    new Reoffer()))) {
                addMessage("No Buy/Reoffer from a non-empty store");
                return false;
            }
        }
        // If any Buy is present only the buys are validated here; otherwise the reoffers are.
        if (pTrans.transactions
                .contains(new TransactionComparatorByTType(new Buy()))) {
            return correctBuy(store);
        } else {
            // MPD comes from AdminDocumentHandler's config, not from the config passed to the
            // constructor.
            Config config = AdminDocumentHandler.getConfig();
            return correctReoffer(store, config.MPD);
        }
    }

    /**
     * Checks for reoffers containing Derivatives existing in opposing Stores
     * AND each derivative's reoffer price is correct.
     */
    protected boolean correctReoffer(Store store, double MPD) {
        List<Transaction> reofferTrans = pTrans.transactions
                .filter(new TransactionComparatorByTType(new Reoffer()));

        List<Derivative> actual = reofferTrans
                .map(new List.Map<Transaction, Derivative>() {
                    public Derivative map(Transaction t) {
                        return t.deriv;
                    }
                });

        List<Derivative> forSale = DerivativesFinder
                .findDerivativesForSaleByOthers(store.stores, pTrans.player.id);

        // Each distinct derivative offered by others must be reoffered once.
        List<Derivative> toReoffer = DerivativesFinder
                .findUniqueDerivatives(forSale);

        List<Derivative> expected = toReoffer
                .map(new List.Map<Derivative, Derivative>() {
                    public Derivative map(Derivative d) {
                        double price = d.price.val;
                        // The expected reoffer price is the offered price less MPD, floored at 0.
                        // With MPD 0.1, price 0.3 gives 0.2 and price 0.05 gives 0.
                        price = price - MPD;
                        return d.reoffer(pTrans.player.id, new Price(
                                (price > 0.0) ? price : 0.0));
                    }
                });

        // Only the count is compared here; extra reoffers beyond the expected ones do not fail.
        if (actual.length() < expected.length()) { // If we're missing some re
                                                    // offers
            addMessage("Incorrect reoffering - too few Derivatives.");
            return false;
        }

        // Check that we have legal prices
        for (Derivative d : expected) {
            // Every expected reoffer needs a match in the actual reoffers under CheaperDerivative.
            if (!actual.contains(new CheaperDerivative(d))) {
                addMessage("Incorrect reoffering - price too high");
                return false;
            }
            // We already know that our Transaction really exists
        }
        return true;
    }

    /**
     * Checks for valid Buys.
     */
    protected boolean correctBuy(Store store) {
        // We assume that the Store is not empty - no Derivative exists to buy.
        List<Derivative> dersForSale = DerivativesFinder
                .findDerivativesForSale(store.stores);
        List<Transaction> buyTs = pTrans.transactions
                .filter(new TransactionComparatorByTType(new Buy()));
        // For each transaction, if our list doesn't contain the derivative then
        // we cannot have bought the Derivative.
        for (Transaction buyTrans : buyTs) {
            if (!dersForSale.contains(new SameDerivative(buyTrans.deriv))) {
                addMessage("Non-existant derivative bought");
                return false;
            }
            // Buying from oneself fails even though the derivative exists in the store.
            if(buyTrans.deriv.seller.equals(pTrans.player.id)){
                addMessage("Player bought from itself :: "+buyTrans.deriv.print());
                return false;
            }
        }
        return true;
    }

    /**
     * This method checks for the transaction attempting to Buy or Reoffer in an
     * empty store.
     */
    protected boolean emptyStoreBuyReoffer(Store store) {
        // buying or re offering from a store with stores or buy/reoffer
        // something that doesn't exist
        boolean storeEmpty = store.stores.isEmpty()
                || DerivativesFinder.findDerivativesForSaleByOthers(
                        store.stores, pTrans.player.id).isEmpty();
        for (Transaction trans : pTrans.transactions) {
            if (storeEmpty
                    && (trans.ttype.getClass().equals(Buy.class) || trans.ttype
                            .getClass().equals(Reoffer.class))) {
                addMessage("Buy/Reoffer from an empty store");
                return false;
            }
        }
        return true;
    }

    /**
     * This method checks the store before and the Transaction to determine if
     * the Create rule has been followed.
     */
    protected boolean isCreateRuleFollowed(Store store, Game.GameType gt) {
        // Every turn must contain at least one Create.
        if (!pTrans.transactions
                .contains(new TransactionComparatorByTType(new Create()))) {
            addMessage("Player did not create a derivative");
            return false;
        }
        List<Transaction> createTrans = pTrans.transactions
                .filter(new TransactionComparatorByTType(new Create()));
        // No more than config.MaxCreates creates are allowed in one turn.
        if (createTrans.length() > config.MaxCreates) {
            addMessage("Created too many derivative");
            return false;
        }

        List<Derivative> dersForSale = DerivativesFinder
                .findDerivativesForSale(store.stores);
        int secretCreate = 0, classicCreate = 0;
        for (Transaction cTrans : createTrans) {
            // A derivative that is neither classic nor secret is counted in neither total.
            if(cTrans.deriv.type.isClassic()) classicCreate++;
            else if(cTrans.deriv.type.isSecret()) secretCreate++;
            // Check if two TypeInstances in one type are the same.
            List<TypeInstance> inType = List.<TypeInstance> create();
            // Instances are compared by equals; any repeat within one type fails.
            for(TypeInstance t: cTrans.deriv.type.instances) {
                if(inType.contains(t)) {
                    addMessage("Created a derivative with a duplicate TypeInstance.");
                    return false;
                }
                inType = inType.push(t);
            }
            // The new type must differ from every derivative for sale, including the player's own.
            if (dersForSale.contains(new SameDerivativeByType(cTrans.deriv))) {
                addMessage("Created a derivative of an existing type");
                return false;
            }
            // The price must lie in [0, 1]; both ends are allowed.
            if (cTrans.deriv.price.val > 1.0 || cTrans.deriv.price.val < 0.0) {
                addMessage("Illegally priced derivative");
                return false;
            }
            // A freshly created derivative must have no buyer, no raw material and no finished
            // product.
            if (cTrans.deriv.optbuyer.isSome()) {
                addMessage("Created a derivative with a buyer.");
                return false;
            }
            if(cTrans.deriv.optraw.isSome()) {
                addMessage("Created a derivative with a Raw Material.");
                return false;
            }
            if(cTrans.deriv.optfinished.isSome()) {
                addMessage("Created a derivative with a Finished Product.");
                return false;
            }
            // Each game type adds its own limit on the created type; BASEBALL adds none.
            if(gt.compareTo(Game.GameType.BASEBALL) == 0) {
                // Don't check anything.
            } else if(gt.compareTo(Game.GameType.FASTPITCH2) == 0) { 
                if(cTrans.deriv.type.instances.length() > 2) {
                    addMessage("Violated Fastpitch Level 2 Independent creation rule.");
                    return false;
                }
            } else if(gt.compareTo(Game.GameType.FASTPITCH) == 0) { 
                if((new Secret()).equals(cTrans.deriv.type.kind)) {
                    addMessage("No secrets in fastpitch.");
                    return false;
                }
            } else if(gt.compareTo(Game.GameType.SLOWPITCH) == 0) { 
                // SLOWPITCH requires the type's instances to form an implication chain.
                if (!implicationChain(cTrans.deriv.type)) {
                    return false;
                }
            } else if(gt.compareTo(Game.GameType.TBALL) == 0) { 
                if(cTrans.deriv.type.instances.length() > 1) {
                    addMessage("Violated T-Ball creation rule.");
                    return false;
                }
            }
        }
        // At least as many secret creates as classic ones are required: 1 and 1 passes, 2 classic
        // and 1 secret fails.
        if(classicCreate > secretCreate) {
            addMessage("Violated 50% secret create rule.");
            return false;
        }
        return true;
    }
    
    /**
     * The instances are sorted, then each one must imply the next. A type with zero or one
     * instance always passes.
     */
    protected boolean implicationChain(Type t) {
        TypeInstance prev = null;
        List<TypeInstance> slti = t.instances.sort(new TypeInstanceComparator());
        for(TypeInstance cur: slti) {
            if(prev != null) {
                if(!implies(prev, cur)) {
                    addMessage("Violated Slowpitch creation rule.");
                    return false;
                }
            }
            prev = cur;
        }
        return true;
    }
    
    protected static boolean implies(TypeInstance a, TypeInstance b) {
        // a implies b when every bit set in a.r.v is also set in b.r.v. Example: 5 & 7 == 5 gives
        // true; 6 & 5 == 4 gives false.
        if((a.r.v & b.r.v) == a.r.v) {
            return true;
        }
        return false;
    }

    /**
     * This method checks the store before the playerTrans and the playerTrans
     * itself to determine if the Delivery rule has been followed. ie, no
     * duplicate or missing derivatives were delivered, and every delivered
     * Derivative carries a valid RawMaterial.
     */
    protected boolean isDeliveryRuleFollowed(Store store) {
        List<Transaction> actualDeliveryTrans = pTrans.transactions
                .filter(new TransactionComparatorByTType(new Deliver()));
        List<Derivative> actualDeliveryDers = actualDeliveryTrans
                .map(new List.Map<Transaction, Derivative>() {
                    public Derivative map(Transaction t) {
                        return t.deriv;
                    }
                });

        // The expected deliveries are every derivative this player must supply a raw material for.
        List<Derivative> expectedDeliveryDers = DerivativesFinder
                .findDersThatNeedRM(store.stores, pTrans.player);

        // Missing, extra or differing deliveries all fail under DerivativeComp.
        if (!actualDeliveryDers.same(expectedDeliveryDers,
                new DerivativeComp())) {
            addMessage("Incorrect number of delivered Derivatives");
            return false;
        }

        // Raw materials are checked only after the delivered set matches the expected set.
        for (Derivative d : actualDeliveryDers) {
            if (!validRawMaterial(d)) {
                return false;
            }
        }
        return true;
    }

    /**
     * This method checks that a derivative's associated RawMaterial only uses
     * TypeInstances of the Derivative's type, matches its kind (secret or
     * classic), and that each Constraint has three distinct Variables.
     */
    protected boolean validRawMaterial(Derivative d) {
        if (!d.optraw.isSome()) {
            addMessage("No RawMaterial found in delivered Derivative");
            return false;
        }
        // The kind checks sit inside this loop, so a raw material with no constraints passes them.
        for(Constraint c: d.optraw.inner().instance.cs) {
            // The type specified must contain the TypeInstance
            if(!d.type.instances.contains(new TypeInstance(c.r))) {
                addMessage("RawMaterial with Type not specified in Derivative found");
                return false;
            }
            // We can check all 3 variables at the same time.
            List<Variable> temp = c.vs;
            // A secret derivative needs both a secret and its assignment present.
            if((new Secret()).equals(d.type.kind) 
                    && ( !d.optraw.inner().instance.secret.isSome() 
                            || !d.optraw.inner().instance.secret.inner().assign.isSome())) {
                addMessage("Secret derivative delivered without secret.");
                return false;
            }
            if((new Classic()).equals(d.type.kind) && d.optraw.inner().instance.secret.isSome()) {
                addMessage("Classic derivative delivered with secret.");
                return false;
            }
            // A constraint must hold exactly three Variables; more than three fails too, despite
            // the message.
            if(temp.length() != 3) {
                addMessage("Constraint with too few Variables found");
                return false;
            }
            // Each popped variable is looked up in the rest of the list, so any repeated pair is
            // found.
            while(temp.length() > 0) {
                Variable v = temp.top();
                temp = temp.pop();
                if(temp.contains(v)) {
                    addMessage("Duplicate Variable found in Constraint: "+c.print());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * This method asserts that a playerTrans will not allow the finishing of
     * too many or too few derivatives in a round, and also will ensure that no
     * derivative proposed is insufficient to fulfill its own or its finished
     * derivative's assignments.
     */
    protected boolean isFinishRuleFollowed(Store store) {

        List<Transaction> actualFinishTrans = pTrans.transactions
                .filter(new TransactionComparatorByTType(new Finish()));

        List<Derivative> actualFinishDers = List.create();
        for (Transaction trans : actualFinishTrans) {
            actualFinishDers = actualFinishDers.push(trans.deriv);
        }

        List<Derivative> expectedFinishDers = DerivativesFinder
                .findDersThatNeedFinishing(store.stores, pTrans.player);

        // The finished set must match the expected set before any assignment is examined.
        if(!actualFinishDers.same(expectedFinishDers, new DerivativeComp())){
            addMessage("Incorrect number of finished derivatives");
            return false;
        }
        else{
            for (Derivative der : actualFinishDers) {
                // Each finished derivative must carry both a finished product and a raw material,
                // or inner() is taken on an empty option.
                Assignment a = der.optfinished.inner().ip.assignment;
                RawMaterial rm = der.optraw.inner();
                // The finished product's assignment must fully settle the raw material.
                if (!SufficientAssignment.good(rm, a)){
                    addMessage("Insufficient assignment");
                    return false;
                }
            }
            return true;
        }
    }
}
