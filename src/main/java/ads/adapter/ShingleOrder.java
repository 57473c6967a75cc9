/*
 * Comparator that turns a PriorityQueue into the max-heap RollingHash.keep relies on.
 */
package ads.adapter;

import java.util.Comparator;

/** Orders shingles by descending hash, so the queue's head is the largest kept hash. */
public final class ShingleOrder implements Comparator<Shingle> {
    /** The order does not depend on the pool that asks for it. */
    public ShingleOrder(Object owner) {
    }

    @Override
    public int compare(Shingle x, Shingle y) {
        int byHash = Long.compare(y.hash, x.hash);
        // Ties on hash fall back to reverse text order, so the ordering is total.
        return byHash != 0 ? byHash : y.text.compareTo(x.text);
    }
}
