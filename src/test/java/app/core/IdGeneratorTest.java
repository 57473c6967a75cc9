/*
 * Checks that generateId gives 22 URL-safe characters starting with c to f, and that two calls in
 * a row give different ids.
 */
package app.core;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdGeneratorTest {
    @Test
    public void makesUrlSafeIdsWithTheVersionPrefix() {
        IdGenerator generator = new IdGenerator();
        String id = generator.generateId();
        // 0111 in the top bits of the first byte makes the first character c, d, e or f
        assertTrue(id, id.matches("[c-f][A-Za-z0-9_-]{21}"));
        assertNotEquals(id, generator.generateId());
    }
}
