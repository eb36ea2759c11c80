package admin.hidden;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gen.Derivative;
import gen.Literal;
import gen.PlayerTransaction;
import gen.RawMaterial;
import gen.Variable;
import java.io.ByteArrayInputStream;
import org.junit.jupiter.api.Test;

class ComputeQualityTest {
    /** A finished derivative with raw material rm[ rm] and assignment [ as]. */
    static Derivative d(String rm, String as) {
        String t = "ptrans[ player 1 \"p\" trans[ finish deriv[\"d\" 1 0.5 type[ 1] classic rm[ " + rm
                + "] finish[(assignment:[ " + as + "]) 0.0]]] ]";
        return PlayerTransaction.parse(new ByteArrayInputStream(t.getBytes())).transactions.top().deriv;
    }

    static double q(String rm, String as) {
        Derivative d = d(rm, as);
        return ComputeQuality.quality(d.optraw.inner(), d.optfinished.inner().ip.assignment).val;
    }

    @Test
    void quality() {
        // 22 = bits 1, 2 and 4; a=1 b=0 c=0 is row 1, a=1 b=1 c=0 row 3.
        assertEquals(1.0, q("1 22 a b c", "a=1 b=0 c=0"));
        assertEquals(0.0, q("1 22 a b c", "a=1 b=1 c=0"));
        assertEquals(0.75, q("1 22 a b c 3 8 a b c", "a=1 b=1 c=0"));
        assertEquals(1.0, q("1 22 a b c", "a=1"));
        assertEquals(0.0, q("", "a=1"));
    }

    @Test
    void reduce() {
        String sec = " 2 7 c d e secret[ [ a=1] 0.5]";
        RawMaterial rm = d("1 22 a b c" + sec, "").optraw.inner();
        // b=1: new bit j = old bit of j|2, so bits 0 and 2 stay set: 5.
        assertEquals(d("1 5 a b c" + sec, "").optraw.inner(), ComputeQuality.reduce(rm, new Literal(new Variable("b"), true)));
        // b=0: old bits of j&~2 are 0,1,0,1,1,0,1,0: 2 + 8 + 16 + 64 = 90.
        assertEquals(d("1 90 a b c" + sec, "").optraw.inner(), ComputeQuality.reduce(rm, new Literal(new Variable("b"), false)));
    }
}
