/*
 * Builds bracketed text dumps of the generated game structures with overloaded printIter methods
 * that call one another down the object tree. Store leads to PlayerStore, then Derivative,
 * RawMaterial, RawMaterialInstance and Constraint; History leads to Round, PlayerTransaction and
 * Transaction. Leaf values use their own print methods. Every result is built by string
 * concatenation, with no shared state.
 */
package utils;

import gen.Assignment;
import gen.Constraint;
import gen.Derivative;
import gen.FinishedProduct;
import gen.History;
import gen.IntermediateProduct;
import gen.Literal;
import gen.Pair;
import gen.PlayerID;
import gen.PlayerStore;
import gen.PlayerTransaction;
import gen.RawMaterial;
import gen.RawMaterialInstance;
import gen.Round;
import gen.Store;
import gen.Transaction;
import gen.Type;
import gen.TypeInstance;
import gen.Variable;

public class Printer {
    public static String printIter(IntermediateProduct iP){
        return "(assignment:" + printIter(iP.assignment) + ")";
    }

    public static String printIter(RawMaterialInstance rmi){
        String result = "";
        // Constraints are joined with no separator, because each one already begins with its own
        // newline from printIter(Constraint).
        for(Constraint c : rmi.cs){
            result = result + printIter(c);
        }
        return result;
    }   
    
    public static String printIter(Constraint c){
        String result = "\n";
        result = result + c.w.print() + c.r.print();
        for(Variable v : c.vs){
            result = result + v.print();
        }
        return result;
    }
    public static String printIter(Assignment a){
        String result = "[";

            for(Literal l : a.literals){
                result = result + l.print();
            }

        result = result + "]";
        return result;
    }
    public static String printIter(Type t){
        String result = "type[";
            for(TypeInstance tI : t.instances){
                result = result + tI.print();
            }
        return result + "]";
    }
    public static String printIter(Derivative d){
        String result = "deriv[";
        result = result + "\"" + d.name + "\" ";
        result = result + d.seller.print() + " ";
        // An absent optional field prints as an empty string but its surrounding spaces stay, so a
        // derivative with no buyer shows two spaces between the seller and the price.
        result = result + (d.optbuyer.isSome() ? d.optbuyer.inner().print() : "");
        result = result + " " + d.price.print();
        result = result + " " + d.type.print() + " ";
        // Raw material goes through printIter to list its constraints, while a finished product
        // uses its own print.
        result = result + (d.optraw.isSome() ? printIter(d.optraw.inner()) : "");
        result = result + " " + (d.optfinished.isSome() ? d.optfinished.inner().print() : "");
        return result + "]";
    }

    public static String printIter(RawMaterial rm){
        return "rm[" + printIter(rm.instance) + "]";
    }

    public static String printIter(FinishedProduct fP){
        return "finish[" + printIter(fP.ip) + " " + fP.quality.print() + "]";
    }

    public static String printIter(History h){
        String result = "history[\n";
        for(Round r : h.rounds){
            result = result + printIter(r);
        }
        return result + "]";
    }
    public static String printIter(Round r){
        // Each round starts on a new line with its number, followed by its player transactions
        // joined together.
        String result = "\nround " + r.num + " [";
        for(PlayerTransaction pTrans: r.ptransactions){
            result = result + printIter(pTrans);
        }
        return result + "]";
    }
    public static String printIter(PlayerTransaction pT){
        String result = "ptrans[ player ";
        result = result + pT.player.print();
        for(Transaction t : pT.transactions){
            result = result + printIter(t);
        }
        return result + "]";
    }
    public static String printIter(Transaction t){
        return "\ntrans[" + t.ttype.print() + " " + printIter(t.deriv) + "]";
    }

    public static String printIter(Store s){
        String result = "store[";
        for(Pair<PlayerID, PlayerStore> p : s.stores){
            // The player id is printed directly before its store text, with no separator.
            result = result + p.a.print() + printIter(p.b);
        }
        return result + "]";
    }

    public static String printIter(PlayerStore pS){
        String result = "pstore forsale ";
        for(Derivative d : pS.forSale)
            result = result + printIter(d);
        // The bought derivatives follow the for-sale ones after this marker, so an empty store
        // prints "pstore forsale  bought ".
        result = result + " bought ";
        for(Derivative d : pS.bought)
            result = result + printIter(d);
        return result;
    }
}
