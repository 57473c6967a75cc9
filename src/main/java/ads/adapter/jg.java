package ads.adapter;

/** One shingle kept by the hash queue: its rolling hash a and its text b. */
public final class jg {
    public final long a;
    public final String b;

    public jg(long hash, String text) {
        this.a = hash;
        this.b = text;
    }
}
