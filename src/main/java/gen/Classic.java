/*
 * The classic kind; equal to any Classic, since Kind compares classes.
 */
package gen;

public class Classic extends Kind {
    public boolean isClassic() { return true; }

    public String print() { return "classic"; }
}
