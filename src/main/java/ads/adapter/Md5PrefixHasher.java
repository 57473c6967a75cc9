/*
 * Turns text into a fixed four-byte fingerprint for code that works through TextHasher.
 */
package ads.adapter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/** The first four bytes of a text's MD5 digest. */
public final class Md5PrefixHasher extends TextHasher {
    @Override
    public byte[] hash(String text) {
        try {
            // Encoding as UTF-8 makes the bytes independent of the platform default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // MD5 yields 16 bytes; copyOf keeps indexes 0 to 3.
            return Arrays.copyOf(digest, 4);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5; the checked exception is rethrown
            // unchecked to keep hash's signature plain.
            throw new IllegalStateException(e);
        }
    }
}
