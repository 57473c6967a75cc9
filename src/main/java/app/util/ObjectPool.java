package app.util;

import android.util.Base64OutputStream;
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
    public int size;

    /**
     * Pool mode has a fixed capacity that never grows; a maxSize of 0 or less is rejected.
     */
    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[maxSize];
    }

    /**
     * Returns the most recently released item (LIFO) and nulls its slot so the pool keeps no
     * reference; null when empty.
     */
    @Override
    public Object acquire() {
        if (this.size > 0) {
            Object[] arr = (Object[]) this.items;
            int last = --this.size;
            Object item = arr[last];
            arr[last] = null;
            return item;
        }
        return null;
    }

    /**
     * Identity check, linear in size: releasing the same instance twice throws, and a full pool
     * returns false and keeps nothing.
     */
    @Override
    public boolean release(Object instance) {
        boolean isInPool = false;

        for (int i = 0; i < this.size; i++) {
            if (((Object[]) this.items)[i] == instance) {
                isInPool = true;
                break;
            }
        }

        if (isInPool) {
            throw new IllegalStateException("Already in the pool!");
        }

        if (this.size < ((Object[]) this.items).length) {
            ((Object[]) this.items)[this.size] = instance;
            this.size++;
            return true;
        }

        return false;
    }

    /**
     * Long-list mode with room for 32 values before the first doubling.
     */
    public ObjectPool() {
        this(32, 0);
    }

    /**
     * A full array doubles, e.g. 32 to 64, so appends stay amortised constant time.
     */
    public void add(long mediaTimeUs) {
        if (this.size == ((long[]) this.items).length) {
            this.items = Arrays.copyOf(((long[]) this.items), this.size * 2);
        }
        ((long[]) this.items)[this.size++] = mediaTimeUs;
    }

    public long get(int index) {
        if (index < 0 || index >= this.size) {
            int i2 = this.size;
            StringBuilder sb = new StringBuilder(46);
            sb.append("Invalid index ");
            sb.append(index);
            sb.append(", size is ");
            sb.append(i2);
            throw new IndexOutOfBoundsException(sb.toString());
        }
        return ((long[]) this.items)[index];
    }

    /**
     * Any i2 other than 1 gives a long list of capacity i; i2 == 1 keeps i in size, which
     * computeHashes uses as queue capacity.
     */
    public ObjectPool(int i, int i2) {
        if (i2 != 1) {
            this.items = new long[i];
        } else {
            this.items = new Md5PrefixHasher();
            this.size = i;
        }
    }

    public ObjectPool(TargetValue objectPool, int i) {
        this.items = objectPool;
        this.size = i;
    }

    public String computeHashes(ArrayList inputs) {
        StringBuilder stringBuilder = new StringBuilder();
        int inputsSize = inputs.size();
        for (int i = 0; i < inputsSize; i++) {
            // Locale.US keeps lowercasing independent of the device language; an input holding
            // '\n' becomes several lines.
            stringBuilder.append(((String) inputs.get(i)).toLowerCase(Locale.US)).append('\n');
        }

        String[] lines = stringBuilder.toString().split("\n");
        // split drops trailing empty strings, so this only fires when every input is empty.
        if (lines.length == 0) {
            return "";
        }

        Base64Collector byteArrayOutputStream = new Base64Collector(2);
        // PriorityQueue rejects a capacity below 1, so size must be positive here.
        PriorityQueue<Shingle> priorityQueue = new PriorityQueue<>(this.size, new ShingleOrder(this));

        outerLoop:
        for (int i2 = 0; i2 < lines.length; i2++) {
            String[] words = ShingleWords.split(lines[i2], false);
            if (words.length == 0) {
                continue;
            }
            int i3 = this.size;
            int length = words.length;
            // Six or more words give one hash per six-word window; shorter lines give one hash for
            // the whole line. E.g. 8 words give windows starting at 0, 1 and 2.
            if (length >= 6) {
                long t = RollingHash.hash(words, 6);
                RollingHash.keep(i3, t, RollingHash.join(words, 0, 6), 6, priorityQueue);
                int i4 = 1;
                while (true) {
                    int length2 = words.length;
                    if (i4 >= length2 - 5) {
                        continue outerLoop;
                    }
                    int a = ShingleWords.hash(words[i4 - 1]);
                    int a2 = ShingleWords.hash(words[i4 + 5]);
                    String n = RollingHash.join(words, i4, 6);
                    // Adding the modulus 1073807359 before subtracting keeps the difference
                    // non-negative while t and the subtracted term lie in [0, modulus).
                    long d = RollingHash.power(16785407L, 5);
                    // rolling hash: drop the leading word, add the next one
                    long j = (t + 1073807359L - (a + 2147483647L) % 1073807359L * d % 1073807359L) % 1073807359L
                            * 16785407L % 1073807359L;
                    t = ((a2 + 2147483647L) % 1073807359L + j) % 1073807359L;
                    RollingHash.keep(i3, t, n, length2, priorityQueue);
                    i4++;
                }
            }
            RollingHash.keep(i3, RollingHash.hash(words, length), RollingHash.join(words, 0, length), length, priorityQueue);
        }

        // Iteration follows the queue's internal array, not priority order.
        for (Shingle hashEntry : priorityQueue) {
            try {
                byte[] bytes = ((TextHasher) this.items).hash(hashEntry.text);
                ((Base64OutputStream) byteArrayOutputStream.stream).write(bytes);
            } catch (IOException e2) {
                Log.e("Ads", "Error while writing hash to byteStream", e2);
                // The first write error ends the loop; the result holds only what was written
                // before it.
                break;
            }
        }
        return byteArrayOutputStream.toString();

    }


    /**
     * Valid only for objects built with the (TargetValue, int) constructor; otherwise the cast throws.
     */
    @Override
    public void accept(Object o) {
        ValueTarget target = (ValueTarget) o;
        int i = TargetCode.value;
        target.receive((TargetValue) this.items, this.size);
    }
}
