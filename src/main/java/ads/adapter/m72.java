package ads.adapter;

import java.util.Comparator;

/** Orders shingles by descending hash, so the queue's head is the largest kept hash. */
public final class m72 implements Comparator<jg> {
    /** The order does not depend on the pool that asks for it. */
    public m72(Object owner) {
    }

    @Override
    public int compare(jg x, jg y) {
        int byHash = Long.compare(y.a, x.a);
        return byHash != 0 ? byHash : y.b.compareTo(x.b);
    }
}
