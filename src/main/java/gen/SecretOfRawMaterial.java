/*
 * Holds a raw material's optional assignment and its quality. print writes secret[, then the
 * assignment if there is one, then the quality, and Parser.secret reads an assignment only when
 * the next token is [.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.Option;
import java.util.Objects;

public class SecretOfRawMaterial {
    public Option<Assignment> assign;
    public Quality quality;

    public SecretOfRawMaterial(Option<Assignment> assign, Quality quality) {
        this.assign = assign;
        this.quality = quality;
    }

    public boolean equals(Object o) {
        return o instanceof SecretOfRawMaterial s && Objects.equals(assign, s.assign) && Objects.equals(quality, s.quality);
    }

    public int hashCode() { return Objects.hash(assign, quality); }

    public String print() {
        return "secret[" + (assign.isSome() ? " " + assign.inner().print() : "") + " " + quality.print() + "]";
    }
}
