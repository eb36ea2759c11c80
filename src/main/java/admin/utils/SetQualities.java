/*
 * Rebuilds a PlayerTransaction by traversal and passes the derivative of each Finish transaction
 * through a second traversal with SetQuality, leaving other transactions unchanged.
 */
package admin.utils;

import edu.neu.ccs.demeterf.Bc;
import edu.neu.ccs.demeterf.Control;
import edu.neu.ccs.demeterf.Traversal;

import gen.Derivative;
import gen.Finish;
import gen.PlayerTransaction;
import gen.RawMaterialInstance;
import gen.Transaction;
import gen.TransactionType;

public class SetQualities extends Bc {
  /**
   * RawMaterialInstance is listed as a builtin, so this traversal does not descend into it.
   */
  static Traversal setQT = new Traversal(new SetQuality(),
      Control
          .builtins(RawMaterialInstance.class));

  public Transaction combine(Transaction trans, TransactionType ttype,
      Derivative deriv) {
    if (ttype.getClass().equals(Finish.class))
      return new Transaction(ttype, (Derivative) setQT.traverse(deriv));

    return trans;
  }

  public static PlayerTransaction setQs(final PlayerTransaction pTrans,
      final Control c) {
    Traversal tr = new Traversal(new SetQualities(), c);
    return (PlayerTransaction) tr.traverse(pTrans);
  }

}
