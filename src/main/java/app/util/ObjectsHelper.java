/*
 * Null-tolerant equality that forwards to ObjectsCompat.equals, so callers need not null-check
 * either argument.
 */
package app.util;

import androidx.core.util.ObjectsCompat;

public final class ObjectsHelper {
    private ObjectsHelper() {
    }

    /** True when both are null or a.equals(b). */
    public static boolean areEqual(Object a, Object b) {
        return ObjectsCompat.equals(a, b);
    }
}
