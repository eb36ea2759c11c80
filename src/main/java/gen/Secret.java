/*
 * The secret kind; isClassic is false, and it is equal to any Secret.
 */
package gen;

public class Secret extends Kind {
    public boolean isClassic() { return false; }

    public String print() { return "secret"; }
}
