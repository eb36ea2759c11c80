/*
 * Same rule as TypeComp: comp holds only when a.r.v is strictly less than b.r.v, so ties give
 * false.
 */
package utils.comparator;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.TypeInstance;

public class TypeInstanceComparator extends List.Comp<TypeInstance>{

    @Override
    public boolean comp(TypeInstance a, TypeInstance b){
        if (a.r.v < b.r.v)
            return true;
        else
            return false;
    }

}
