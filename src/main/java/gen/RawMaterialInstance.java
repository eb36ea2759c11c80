/*
 * The constraints of a raw material plus an optional secret; ComputeQuality scores assignments
 * against these constraints, and Derivative.truncateRM cuts how many there are.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import edu.neu.ccs.demeterf.demfgen.lib.Option;
import edu.neu.ccs.demeterf.demfgen.lib.Some;
import java.util.Objects;

public class RawMaterialInstance {
    public List<Constraint> cs;
    public Option<SecretOfRawMaterial> secret;

    public RawMaterialInstance(List<Constraint> cs, Option<SecretOfRawMaterial> secret) {
        this.cs = cs;
        this.secret = secret;
    }

    /**
     * Takes a bare secret and wraps it in Some, for callers that have one.
     */
    public RawMaterialInstance(List<Constraint> cs, SecretOfRawMaterial secret) {
        this(cs, new Some<>(secret));
    }

    public boolean equals(Object o) {
        return o instanceof RawMaterialInstance r && Objects.equals(cs, r.cs) && Objects.equals(secret, r.secret);
    }

    public int hashCode() { return Objects.hash(cs, secret); }

    /** The constraints, then the secret (which utils.Printer leaves out). */
    public String print() {
        String s = "";
        for (Constraint c : cs) {
            s += c.print();
        }
        // The secret is printed only when present, after a space that separates it from the last
        // constraint.
        return s + (secret.isSome() ? " " + secret.inner().print() : "");
    }
}
