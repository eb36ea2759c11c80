// Stand-in for DemeterF's List, written for this project from its callers (DemeterF is served by no registry).
package edu.neu.ccs.demeterf.demfgen.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/** An immutable list: every change gives a new list. */
public class List<X> implements Iterable<X> {
    public abstract static class Pred<X> { public abstract boolean huh(X x); }
    public abstract static class Comp<X> { public abstract boolean comp(X a, X b); }
    public abstract static class Map<X, Y> { public abstract Y map(X x); }
    public abstract static class Fold<X, Y> { public abstract Y fold(X x, Y acc); }
    public abstract static class Build<X> { public abstract X build(int i); }

    private final ArrayList<X> elems;

    private List(ArrayList<X> elems) {
        this.elems = elems;
    }

    @SafeVarargs
    public static <X> List<X> create(X... xs) {
        return new List<X>(new ArrayList<X>(Arrays.asList(xs)));
    }

    public static <X> List<X> buildlist(Build<X> b, int n) {
        ArrayList<X> l = new ArrayList<X>();
        for (int i = 0; i < n; i++) {
            l.add(b.build(i));
        }
        return new List<X>(l);
    }

    private ArrayList<X> copy() { return new ArrayList<X>(elems); }

    /** Adds x at the front. */
    public List<X> push(X x) {
        ArrayList<X> l = copy();
        l.add(0, x);
        return new List<X>(l);
    }

    public List<X> append(X x) {
        ArrayList<X> l = copy();
        l.add(x);
        return new List<X>(l);
    }

    public List<X> append(List<X> xs) {
        ArrayList<X> l = copy();
        l.addAll(xs.elems);
        return new List<X>(l);
    }

    /** All but the first element. */
    public List<X> pop() { return pop(1); }

    /** All but the first n elements. */
    public List<X> pop(int n) {
        return new List<X>(new ArrayList<X>(elems.subList(Math.min(n, elems.size()), elems.size())));
    }

    public X top() { return elems.get(0); }

    public int length() { return elems.size(); }

    public boolean isEmpty() { return elems.isEmpty(); }

    public boolean contains(X x) { return elems.contains(x); }

    public boolean contains(Pred<X> p) { return index(p) >= 0; }

    private int index(Pred<X> p) {
        for (int i = 0; i < elems.size(); i++) {
            if (p.huh(elems.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The first element p accepts, or null. */
    public X find(Pred<X> p) {
        int i = index(p);
        return i < 0 ? null : elems.get(i);
    }

    public List<X> filter(Pred<X> p) {
        ArrayList<X> l = new ArrayList<X>();
        for (X x : elems) {
            if (p.huh(x)) {
                l.add(x);
            }
        }
        return new List<X>(l);
    }

    /** Removes the first element equal to x. */
    public List<X> remove(X x) {
        ArrayList<X> l = copy();
        l.remove(x);
        return new List<X>(l);
    }

    /** Removes the first element p accepts. */
    public List<X> remove(Pred<X> p) {
        return replace(p, null, false);
    }

    /** Replaces the first element p accepts with x. */
    public List<X> replace(Pred<X> p, X x) {
        return replace(p, x, true);
    }

    private List<X> replace(Pred<X> p, X x, boolean put) {
        ArrayList<X> l = copy();
        int i = index(p);
        if (i >= 0) {
            l.remove(i);
            if (put) {
                l.add(i, x);
            }
        }
        return new List<X>(l);
    }

    public <Y> List<Y> map(Map<X, Y> m) {
        ArrayList<Y> l = new ArrayList<Y>();
        for (X x : elems) {
            l.add(m.map(x));
        }
        return new List<Y>(l);
    }

    /** Left to right: acc = f.fold(x, acc). */
    public <Y> Y fold(Fold<X, Y> f, Y init) {
        Y acc = init;
        for (X x : elems) {
            acc = f.fold(x, acc);
        }
        return acc;
    }

    public <Y> Y foldl(Fold<X, Y> f, Y init) { return fold(f, init); }

    /** Stable insertion sort: comp(a, b) true puts a before b. An inconsistent comp never throws. */
    public List<X> sort(Comp<X> c) {
        ArrayList<X> l = new ArrayList<X>();
        for (X x : elems) {
            int j = l.size();
            while (j > 0 && c.comp(x, l.get(j - 1))) {
                j--;
            }
            l.add(j, x);
        }
        return new List<X>(l);
    }

    /** Same length, and each element matched by c to its own element of o, in any order. */
    public boolean same(List<X> o, Comp<X> c) {
        ArrayList<X> rest = o.copy();
        if (rest.size() != elems.size()) {
            return false;
        }
        for (X x : elems) {
            int i = 0;
            while (i < rest.size() && !c.comp(x, rest.get(i))) {
                i++;
            }
            if (i == rest.size()) {
                return false;
            }
            rest.remove(i);
        }
        return true;
    }

    public Iterator<X> iterator() { return java.util.Collections.unmodifiableList(elems).iterator(); }

    public boolean equals(Object o) {
        return o instanceof List && elems.equals(((List<?>) o).elems);
    }

    public int hashCode() { return elems.hashCode(); }
}
