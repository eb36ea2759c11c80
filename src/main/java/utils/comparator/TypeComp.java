/*
 * Ranks type instances by r.v: comp is true only when a.r.v is strictly below b.r.v.
 */
package utils.comparator;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.TypeInstance;

public class TypeComp extends List.Comp<TypeInstance>{


    @Override
    public boolean comp(TypeInstance a, TypeInstance b){
        if (a.r.v < b.r.v)
            return true;
        else
            return false;
    }


}
