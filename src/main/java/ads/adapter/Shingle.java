/*
 * Immutable hash-and-text pair that RollingHash.keep stores and ShingleOrder ranks.
 */
package ads.adapter;

/** One shingle kept by the hash queue: its rolling hash and its text. */
public final class Shingle {
    public final long hash;
    public final String text;

    public Shingle(long hash, String text) {
        this.hash = hash;
        this.text = text;
    }
}
