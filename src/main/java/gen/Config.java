/*
 * Holds the game settings read from config[ ... ]. The six keys must appear in the order the
 * constructor takes them, and print writes them back in that order so Parser.config can read the
 * text again.
 */
package gen;

import java.io.InputStream;
import java.util.Objects;

public class Config {
    public int Rounds;
    /** In milliseconds. */
    public int Time;
    public double Money;
    public int MaxRawMaterialLen;
    public int MaxCreates;
    public double MPD;

    public Config(int Rounds, int Time, double Money, int MaxRawMaterialLen, int MaxCreates, double MPD) {
        this.Rounds = Rounds;
        this.Time = Time;
        this.Money = Money;
        this.MaxRawMaterialLen = MaxRawMaterialLen;
        this.MaxCreates = MaxCreates;
        this.MPD = MPD;
    }

    public static Config parse(InputStream in) { return Parser.parse(in, Parser::config); }

    /**
     * Money and MPD are boxed and compared with Double.equals, so NaN equals NaN but 0.0 and -0.0
     * differ; hashCode boxes them the same way and agrees.
     */
    public boolean equals(Object o) {
        return o instanceof Config c && Rounds == c.Rounds && Time == c.Time && Objects.equals(Money, c.Money)
                && MaxRawMaterialLen == c.MaxRawMaterialLen && MaxCreates == c.MaxCreates && Objects.equals(MPD, c.MPD);
    }

    public int hashCode() { return Objects.hash(Rounds, Time, Money, MaxRawMaterialLen, MaxCreates, MPD); }

    public String print() {
        return "config[ Rounds: " + Rounds + " Time: " + Time + " Money: " + Money + " MaxRawMaterialLen: "
                + MaxRawMaterialLen + " MaxCreates: " + MaxCreates + " MPD: " + MPD + " ]";
    }
}
