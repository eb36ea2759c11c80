package admin.utils;

import admin.hidden.ComputeQuality;

import edu.neu.ccs.demeterf.Bc;

import gen.Derivative;
import gen.FinishedProduct;

public class SetQuality extends Bc {
  /**
   * A finished derivative gets the quality its assignment really reaches on its raw material,
   * whatever quality the player wrote. One with no raw material is left for the rule check.
   */
  public Derivative combine(Derivative deriv) {
    if (!deriv.optfinished.isSome() || !deriv.optraw.isSome())
      return deriv;
    FinishedProduct fp = deriv.optfinished.inner();
    return deriv.finish(new FinishedProduct(fp.ip,
        ComputeQuality.quality(deriv.optraw.inner(), fp.ip.assignment)));
  }
}
