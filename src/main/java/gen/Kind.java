package gen;

/** classic or secret; two are equal when of one class. */
public abstract class Kind {
    public abstract boolean isClassic();

    public abstract String print();

    public boolean equals(Object o) { return o != null && o.getClass() == getClass(); }

    public int hashCode() { return getClass().getName().hashCode(); }
}
