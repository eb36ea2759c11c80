/*
 * Holds a derivative's type as a list of type instances plus a kind, and the kind alone decides
 * classic or secret. Equality and hashing cover both fields.
 */
package gen;

import edu.neu.ccs.demeterf.demfgen.lib.List;
import java.util.Objects;

public class Type {
    public List<TypeInstance> instances;
    public Kind kind;

    public Type(List<TypeInstance> instances, Kind kind) {
        this.instances = instances;
        this.kind = kind;
    }

    public boolean isClassic() { return kind.isClassic(); }

    public boolean isSecret() { return !kind.isClassic(); }

    public boolean equals(Object o) {
        return o instanceof Type t && Objects.equals(instances, t.instances) && Objects.equals(kind, t.kind);
    }

    public int hashCode() { return Objects.hash(instances, kind); }

    public String print() {
        // Appends each instance's print inside type[ ] and then adds the kind, so a parsed store
        // prints back as e.g. type[ 4 6] secret.
        String s = "type[";
        for (TypeInstance t : instances) {
            s += t.print();
        }
        return s + "] " + kind.print();
    }
}
