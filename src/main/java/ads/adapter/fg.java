package ads.adapter;

/** Hashes a text to bytes. */
public abstract class fg {
    public abstract byte[] b(String text);
}
