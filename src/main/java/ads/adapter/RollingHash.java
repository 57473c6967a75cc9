/*
 * Static helpers for selecting a fixed number of word shingles. hash folds word hashes into one
 * value, and power gives the base raised to a word count. join rebuilds a shingle's text, and keep
 * retains the smallest distinct hashes in a queue that ShingleOrder must order.
 */
package ads.adapter;

import java.util.Arrays;
import java.util.PriorityQueue;

/** Rolling-hash helpers for word shingles, modulo 1073807359 with base 16785407. */
public final class RollingHash {
    private static final long MODULUS = 1073807359L;
    private static final long BASE = 16785407L;

    private RollingHash() {
    }

    /** Hash of the first count words: sum of word terms times powers of the base. */
    public static long hash(String[] words, int count) {
        long hash = 0;
        for (int i = 0; i < count; i++) {
            // Each word term is its non-negative hash plus 2147483647, reduced by the modulus;
            // hash*BASE stays below about 2^55, so no long overflow. count 0 returns 0.
            hash = (hash * BASE % MODULUS + (ShingleWords.hash(words[i]) + 2147483647L) % MODULUS) % MODULUS;
        }
        return hash;
    }

    /** base to the power exponent, modulo the modulus. */
    public static long power(long base, int exponent) {
        long result = 1;
        for (int i = 0; i < exponent; i++) {
            // Linear in exponent; power(BASE, 0) is 1 and power(BASE, 1) is BASE.
            result = result * base % MODULUS;
        }
        return result;
    }

    /** count words from start, joined by spaces. */
    public static String join(String[] words, int start, int count) {
        // count 0 gives the empty string.
        return String.join(" ", Arrays.copyOfRange(words, start, start + count));
    }

    /**
     * Keeps the capacity smallest distinct hashes: a new hash enters while there is room, or
     * replaces the largest kept one when it is smaller. The word count is not used.
     */
    public static void keep(int capacity, long hash, String text, int wordCount, PriorityQueue<Shingle> queue) {
        // A linear scan so a hash already kept is never stored twice, even with different text.
        for (Shingle kept : queue) {
            if (kept.hash == hash) {
                return;
            }
        }
        if (queue.size() < capacity) {
            queue.add(new Shingle(hash, text));
        } else if (!queue.isEmpty() && hash < queue.peek().hash) {
            queue.poll();
            queue.add(new Shingle(hash, text));
        }
    }
}
