/*
 * Wraps a raw material instance; print puts it between rm[ and ], the form Parser.rm reads.
 */
package gen;

import java.util.Objects;

public class RawMaterial {
    public RawMaterialInstance instance;

    public RawMaterial(RawMaterialInstance instance) {
        this.instance = instance;
    }

    public boolean equals(Object o) { return o instanceof RawMaterial r && Objects.equals(instance, r.instance); }

    public int hashCode() { return Objects.hashCode(instance); }

    public String print() { return "rm[" + instance.print() + "]"; }
}
