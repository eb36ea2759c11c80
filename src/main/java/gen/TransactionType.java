package gen;

/** buy, create, deliver, finish or reoffer; two are equal when of one class. */
public abstract class TransactionType {
    public abstract String print();

    public boolean equals(Object o) { return o != null && o.getClass() == getClass(); }

    public int hashCode() { return getClass().getName().hashCode(); }
}
