package app.util;

import androidx.core.util.Pools;

/** A pool of objects: acquire() takes one out (null when empty), release(obj) puts one back. */
public interface Pool extends Pools.Pool<Object> {
}
