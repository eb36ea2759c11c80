/*
 * Matches on type instances alone: the stored list is sorted by r.v once at construction, each
 * candidate's list per call, then both are compared for equality.
 */
package utils.comparator;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Derivative;
import gen.TypeInstance;

public class SameDerivativeByType extends SameDerivative {
    List<TypeInstance> t;
    public SameDerivativeByType(Derivative d){
        super(d);
        t = d.type.instances.sort(new TypeComp());
    }

    public boolean huh(Derivative d){
        return t.equals(d.type.instances.sort(new TypeComp()));
    }
}
