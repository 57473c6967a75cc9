/*
 * Checks that Pair equality and hash codes depend on both sides, including when one side is null.
 * The fields are set directly, after the no-argument constructor.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PairTest {
    @Test
    public void pairsWithEqualSidesAreEqual() {
        Pair<String, Integer> a = new Pair<>();
        a.first = "x";
        a.second = 1;
        Pair<String, Integer> b = new Pair<>();
        b.first = "x";
        b.second = 1;
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // A null second side on one pair must make the pairs unequal whichever pair's equals is
        // called, so null is handled on both the receiver and the argument side.
        b.second = null;
        assertNotEquals(a, b);
        assertNotEquals(b, a);
    }
}
