/*
 * One items field and one size counter serve three separate uses: a fixed-capacity
 * last-in-first-out object pool, a growable list of long values, and a text fingerprinter. The
 * fingerprinter lowercases the inputs and splits each line into words. It hashes every six-word
 * window, or the whole line when shorter, with a polynomial rolling hash and passes each window to
 * RollingHash.keep along with a priority queue. It then hashes the text of each queued window and
 * returns the collected bytes as a string. A fourth form only passes its stored value and size to
 * a ValueTarget.
 */
package app.util;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.PriorityQueue;

import ads.adapter.Base64Collector;
import ads.adapter.Md5PrefixHasher;
import ads.adapter.RollingHash;
import ads.adapter.Shingle;
import ads.adapter.ShingleOrder;
import ads.adapter.ShingleWords;
import ads.adapter.TargetCode;
import ads.adapter.TargetValue;
import ads.adapter.TextHasher;
import ads.adapter.ValueConsumer;
import ads.adapter.ValueTarget;

/**
 * The runtime type of items depends on the constructor: Object[] for acquire/release, long[] for
 * add/get, Md5PrefixHasher or TargetValue otherwise. Each method casts to the type it needs, so a
 * call from another group throws ClassCastException.
 */
public class ObjectPool implements Pool, ValueConsumer {

    public Object items;
    /**
     * Element count for the pool and the long list; for the other constructors it holds the value
     * passed in.
     */
    public int size;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[maxSize];
    }

    @Override
    public Object acquire() {
        // The most recently released object comes back first, and its slot is cleared so the pool
        // no longer references it; an empty pool returns null.
        if (this.size > 0) {
            Object[] arr = (Object[]) this.items;
            int last = --this.size;
            Object item = arr[last];
            arr[last] = null;
            return item;
        }
        return null;
    }

    @Override
    public boolean release(Object instance) {
        boolean isInPool = false;

        // The scan compares identity, so releasing the same instance twice throws, while a
        // distinct but equal object is accepted.
        for (int i = 0; i < this.size; i++) {
            if (((Object[]) this.items)[i] == instance) {
                isInPool = true;
                break;
            }
        }

        if (isInPool) {
            throw new IllegalStateException("Already in the pool!");
        }

        // When the pool is full, the instance is not stored and false is returned.
        if (this.size < ((Object[]) this.items).length) {
            ((Object[]) this.items)[this.size] = instance;
            this.size++;
            return true;
        }

        return false;
    }

    public ObjectPool() {
        // Mode 0 gives a long list with room for 32 values.
        this(32, 0);
    }

    public void add(long mediaTimeUs) {
        // Capacity doubles when full, so the 33rd value grows a 32-slot array to 64.
        if (this.size == ((long[]) this.items).length) {
            this.items = Arrays.copyOf(((long[]) this.items), this.size * 2);
        }
        ((long[]) this.items)[this.size++] = mediaTimeUs;
    }

    public long get(int index) {
        // Only indices below size are readable; slots past it are spare capacity.
        if (index < 0 || index >= this.size) {
            int size = this.size;
            StringBuilder sb = new StringBuilder(46);
            sb.append("Invalid index ");
            sb.append(index);
            sb.append(", size is ");
            sb.append(size);
            throw new IndexOutOfBoundsException(sb.toString());
        }
        return ((long[]) this.items)[index];
    }

    /**
     * Any mode other than 1 gives a long list of the given capacity; mode 1 keeps capacity in size,
     * which computeHashes uses as queue capacity.
     */
    public ObjectPool(int capacity, int mode) {
        if (mode != 1) {
            this.items = new long[capacity];
        } else {
            this.items = new Md5PrefixHasher();
            this.size = capacity;
        }
    }

    public ObjectPool(TargetValue items, int size) {
        this.items = items;
        this.size = size;
    }

    public String computeHashes(ArrayList inputs) {
        StringBuilder stringBuilder = new StringBuilder();
        int inputsSize = inputs.size();
        for (int i = 0; i < inputsSize; i++) {
            // Lowercasing with Locale.US keeps results independent of the device locale, and an
            // input containing newlines becomes several lines.
            stringBuilder.append(((String) inputs.get(i)).toLowerCase(Locale.US)).append('\n');
        }

        String[] lines = stringBuilder.toString().split("\n");
        // split drops trailing empty strings, so this branch is taken when every input is empty,
        // but not for an empty list, which yields one empty line.
        if (lines.length == 0) {
            return "";
        }

        Base64Collector collector = new Base64Collector(2);
        // size is the queue's initial capacity, and PriorityQueue rejects a capacity below 1 with
        // IllegalArgumentException.
        PriorityQueue<Shingle> priorityQueue = new PriorityQueue<>(this.size, new ShingleOrder(this));

        outerLoop:
        for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
            String[] words = ShingleWords.split(lines[lineIndex], false);
            if (words.length == 0) {
                continue;
            }
            int capacity = this.size;
            int wordCount = words.length;
            // A line of n words, with n six or more, yields n - 5 windows. Example: 8 words give
            // the window at 0, then windows at 1 and 2 in the loop, which stops when start reaches
            // 3.
            if (wordCount >= 6) {
                long hash = RollingHash.hash(words, 6);
                RollingHash.keep(capacity, hash, RollingHash.join(words, 0, 6), 6, priorityQueue);
                int start = 1;
                while (true) {
                    if (start >= wordCount - 5) {
                        continue outerLoop;
                    }
                    // Each word's value is its hash plus 2147483647, taken mod 1073807359, and the
                    // same rule applies to both the dropped and the added word.
                    int dropped = ShingleWords.hash(words[start - 1]);
                    int added = ShingleWords.hash(words[start + 5]);
                    String window = RollingHash.join(words, start, 6);
                    // Adding the modulus 1073807359 before subtracting keeps the difference
                    // non-negative while hash and the subtracted term lie in [0, modulus).
                    long power = RollingHash.power(16785407L, 5);
                    // rolling hash: drop the leading word, add the next one
                    long withoutDropped = (hash + 1073807359L - (dropped + 2147483647L) % 1073807359L * power % 1073807359L) % 1073807359L
                            * 16785407L % 1073807359L;
                    hash = ((added + 2147483647L) % 1073807359L + withoutDropped) % 1073807359L;
                    RollingHash.keep(capacity, hash, window, wordCount, priorityQueue);
                    start++;
                }
            }
            // A line of one to five words is hashed whole as a single window.
            RollingHash.keep(capacity, RollingHash.hash(words, wordCount), RollingHash.join(words, 0, wordCount), wordCount, priorityQueue);
        }

        // Iteration follows the queue's internal heap order, not comparator order.
        for (Shingle hashEntry : priorityQueue) {
            try {
                // Here items must act as a TextHasher, which the mode 1 constructor provides.
                byte[] bytes = ((TextHasher) this.items).hash(hashEntry.text);
                collector.stream.write(bytes);
            } catch (IOException e) {
                Log.e("Ads", "Error while writing hash to byteStream", e);
                // A write failure stops further hashes from being added, and what was written so
                // far is still returned.
                break;
            }
        }
        return collector.toString();

    }


    /**
     * Valid only for objects built with the (TargetValue, int) constructor; otherwise the cast throws.
     */
    @Override
    public void accept(Object value) {
        ValueTarget target = (ValueTarget) value;
        int code = TargetCode.value;
        // The stored value and size are handed to the target, so value must be a ValueTarget.
        target.receive((TargetValue) this.items, this.size);
    }
}
