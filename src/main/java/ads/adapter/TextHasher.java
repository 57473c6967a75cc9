/*
 * Base for text-to-bytes hashes; Md5PrefixHasher returns a four-byte MD5 prefix.
 */
package ads.adapter;

/** Hashes a text to bytes. */
public abstract class TextHasher {
    public abstract byte[] hash(String text);
}
