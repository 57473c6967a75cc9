/*
 * Tokenises lines and gives each word a non-negative int hash for RollingHash.
 */
package ads.adapter;

import java.util.ArrayList;
import java.util.List;

/** Splits lines into words and hashes words for the rolling shingle hash. */
public final class ShingleWords {
    private ShingleWords() {
    }

    /** The words of a line; unless keepPunctuation, characters other than letters and digits split words too. */
    public static String[] split(String line, boolean keepPunctuation) {
        List<String> words = new ArrayList<>();
        // A leading separator yields an empty first element, hence the isEmpty filter: ", hi
        // there!" gives [hi, there] without punctuation and [",", hi, there!] with it.
        for (String word : line.split(keepPunctuation ? "\\s+" : "[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words.toArray(new String[0]);
    }

    /** A non-negative hash of one word. */
    public static int hash(String word) {
        // Masking the sign bit maps every hashCode into 0..Integer.MAX_VALUE, unlike Math.abs,
        // which leaves MIN_VALUE negative.
        return word.hashCode() & Integer.MAX_VALUE;
    }
}
