/*
 * Checks VersionedPrefsCache, which keeps a map of entries saved as one string in the default
 * shared preferences under the package name plus _preferences plus the suffix. putIfAbsent keeps
 * the first value for a key and reloads when another cache with the same suffix has saved since. A
 * record with only a key is dropped; a record with no data field keeps null data, and a missing
 * version reads as "0". Note that the second argument of putIfAbsent lands in kind and the third
 * in data.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionedPrefsCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesEntriesAndReloadsWhenAnotherCacheSaved() throws Exception {
        VersionedPrefsCache first = new VersionedPrefsCache(context, ".products");
        first.putIfAbsent("p1", "{\"id\":1}", "sig1");
        // A second put for the same key is ignored, so p1 keeps its first kind and data.
        first.putIfAbsent("p1", "other", "other");

        // A new cache with the same suffix loads what first saved.
        VersionedPrefsCache second = new VersionedPrefsCache(context, ".products");
        assertEquals("{\"id\":1}", second.entries.get("p1").kind);
        assertEquals("sig1", second.entries.get("p1").data);
        Thread.sleep(5); // the version stamp is the save time in ms
        second.putIfAbsent("p2", "{\"id\":2}", "sig2");

        // first reloads before adding, because second saved a newer version; it then holds p1, p2
        // and p3.
        first.putIfAbsent("p3", "{\"id\":3}", "sig3");
        assertEquals(3, first.entries.size());
        assertEquals("sig2", first.entries.get("p2").data);
        assertEquals(3, new VersionedPrefsCache(context, ".products").entries.size());
        // A different suffix is a different key, so nothing saved under .products shows there.
        assertEquals(0, new VersionedPrefsCache(context, ".other").entries.size());
    }

    @Test
    public void readsRecordsWithoutData() {
        // Records are separated by ##### and fields by >>>>>; p1 has a key and kind, p2 a key
        // alone, and p3 an extra field after its data.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getPackageName() + "_preferences.products",
                        "p1>>>>>kind#####p2#####p3>>>>>k>>>>>d>>>>>extra")
                .commit();
        VersionedPrefsCache cache = new VersionedPrefsCache(context, ".products");
        assertNull(cache.entries.get("p1").data);
        assertNull(cache.entries.get("p2"));
        assertEquals("d", cache.entries.get("p3").data);
        // The raw string holds no version, so the version reads as "0".
        assertEquals("0", cache.version);
        cache.putIfAbsent("p4", "k", null);
        // Saving again writes p1 back with its data still null after a reload.
        assertNull(new VersionedPrefsCache(context, ".products").entries.get("p1").data);
    }
}
