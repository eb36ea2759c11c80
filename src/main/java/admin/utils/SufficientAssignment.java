/*
 * Reduces a raw material by each literal of an assignment in turn via ComputeQuality, then
 * traverses it, folding a per-Constraint test with logical AND; parts with nothing to check count
 * as true.
 */
package admin.utils;

import admin.hidden.ComputeQuality;

import edu.neu.ccs.demeterf.TUCombiner;

import gen.Assignment;
import gen.Constraint;
import gen.Literal;
import gen.RawMaterial;

public class SufficientAssignment extends TUCombiner<Boolean> {
  @Override
  public Boolean combine() {
    return true;
  }

  public Boolean combine(Constraint c) {
    // A constraint passes only if r.v is 0 or 255; any other value makes the whole result false.
    if ((c.r.v == 0) || (c.r.v == 255))
      return true;
    else
      return false;
  }

  public Boolean fold(Boolean a, Boolean b) {
    if (a && b)
      return true;
    else
      return false;
  }

  public static boolean good(RawMaterial rm, Assignment a) {
    for (Literal next : a.literals) {
      rm = ComputeQuality.reduce(rm, next);
    }
    return (Boolean) traverse(rm, new SufficientAssignment());
  }
}
