/*
 * Immutable pair of a kind string and its data, both fixed at construction.
 */
package app.prefs;

/** One cached entry: its kind and its data (data may be null). */
public final class CacheEntry {
    public final String kind;
    public final String data;

    public CacheEntry(String kind, String data) {
        this.kind = kind;
        this.data = data;
    }
}
