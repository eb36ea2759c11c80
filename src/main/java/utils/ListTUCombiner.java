package utils;

import edu.neu.ccs.demeterf.TUCombiner;
import edu.neu.ccs.demeterf.demfgen.lib.List;

/**
 * Collects a list: a node with no combine of its own gives its children's lists appended in order.
 */
public class ListTUCombiner<X> extends TUCombiner<List<X>> {
    public List<X> combine() {
        return List.create();
    }

    public List<X> fold(List<X> a, List<X> b) {
        return a.append(b);
    }
}
