/*
 * ObjectPool is tested in four roles, each picked by its constructor. With one int it is a pool of
 * at most that many objects that hands back the last released first. With no arguments it is a
 * list of longs that grows as needed. With two ints it hashes word shingles into Base64 text. With
 * a value and a code it is a consumer that passes both to its target.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import ads.adapter.TargetValue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectPoolTest {
    @Test
    public void poolHandsBackTheLastReleasedFirst() {
        // The capacity is 2, so a third release is refused with false, and releasing an object
        // already held throws.
        Pool pool = new ObjectPool(2);
        Object a = new Object();
        Object b = new Object();
        assertTrue(pool.release(a));
        assertTrue(pool.release(b));
        assertFalse(pool.release(new Object()));
        assertThrows(IllegalStateException.class, () -> pool.release(a));

        assertSame(b, pool.acquire());
        assertSame(a, pool.acquire());
        // Objects come back last-released first, and an empty pool gives null.
        assertNull(pool.acquire());
        // A capacity of 0 is rejected.
        assertThrows(IllegalArgumentException.class, () -> new ObjectPool(0));
    }

    @Test
    public void longListGrowsPastItsCapacity() {
        ObjectPool list = new ObjectPool();
        for (long i = 0; i < 40; i++) {
            // Forty values are added, more than the default capacity, which shows the list grows;
            // values are 0, 10, ..., 390.
            list.add(i * 10);
        }
        assertEquals(390, list.get(39));
        // Index 40 is one past the last value, so it throws even though the backing store has
        // grown.
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(40));
    }

    private static int hashBytes(ObjectPool hasher, String... lines) {
        String text = hasher.computeHashes(new ArrayList<>(Arrays.asList(lines)));
        // The text is decoded back to bytes so that the number of hashes can be counted, four
        // bytes to each.
        return Base64.decode(text, Base64.DEFAULT).length;
    }

    @Test
    public void hashesWordShinglesToBase64() {
        ObjectPool hasher = new ObjectPool(10, 1);
        String line = "One two three, four five six seven eight";
        // eight words give three six-word shingles, four bytes each
        assertEquals(12, hashBytes(hasher, line));
        // Three words are fewer than a six-word shingle, yet still give one hash of 4 bytes.
        assertEquals(4, hashBytes(hasher, "just three words"));
        // the queue keeps at most its capacity of hashes
        assertEquals(8, hashBytes(new ObjectPool(2, 1), line));
        // Upper-case text hashes the same, so case is ignored.
        assertEquals(hasher.computeHashes(new ArrayList<>(Arrays.asList(line))),
                hasher.computeHashes(new ArrayList<>(Arrays.asList(line.toUpperCase()))));
        // Changing only the last word changes the result.
        assertNotEquals(hasher.computeHashes(new ArrayList<>(Arrays.asList(line))),
                hasher.computeHashes(new ArrayList<>(Arrays.asList("one two three four five six seven nine"))));
        // An empty line gives empty text.
        assertEquals("", hasher.computeHashes(new ArrayList<>(Arrays.asList(""))));
    }

    @Test
    public void consumerHandsItsValueToTheTarget() {
        TargetValue value = new TargetValue();
        ArrayList<Object> got = new ArrayList<>();
        // accept hands the stored value and code 7 to the target, in that order.
        new ObjectPool(value, 7).accept((ads.adapter.ValueTarget) (v, code) -> got.addAll(Arrays.asList(v, code)));
        assertEquals(Arrays.asList(value, 7), got);
    }
}
