/*
 * Pairs an intermediate product's assignment with a quality; equality needs both to match, and
 * SetQuality swaps in the quality computed from the raw material.
 */
package gen;

import java.util.Objects;

public class FinishedProduct {
    public IntermediateProduct ip;
    public Quality quality;

    public FinishedProduct(IntermediateProduct ip, Quality quality) {
        this.ip = ip;
        this.quality = quality;
    }

    public boolean equals(Object o) {
        return o instanceof FinishedProduct f && Objects.equals(ip, f.ip) && Objects.equals(quality, f.quality);
    }

    public int hashCode() { return Objects.hash(ip, quality); }

    public String print() { return utils.Printer.printIter(this); }
}
