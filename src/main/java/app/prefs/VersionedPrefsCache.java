/*
 * Caches key-to-(kind, data) entries as one delimited string in the default shared preferences,
 * with a second key holding a version set to the save time. Every insert calls reloadIfStale
 * first, so if another instance saved under the same name after this one loaded, that data is read
 * back before the key is checked, and the merged map is then written out.
 */
package app.prefs;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class VersionedPrefsCache extends PreferenceStore {

    /**
     * This is the in-memory copy of the stored records. Because it is a HashMap, the saved record
     * order is not fixed, and load does not depend on that order.
     */
    public HashMap<String, CacheEntry> entries = new HashMap<>();
    public String name;
    /**
     * The version seen at the last load or save, which is "0" when nothing has been saved yet.
     */
    public String version;

    public VersionedPrefsCache(Context context, String name) {
        super(context);
        this.name = name;
        load();
    }

    public final String getFileName() {
        // This is a preference key, not a file: the default preferences name followed by the cache
        // name.
        return super.getPreferencesName() + this.name;
    }


    /**
     * Stored format: key>>>>>kind>>>>>data records joined by #####, with null data saved as empty
     * and so read back as null. Records holding only a key are skipped and extra fields dropped;
     * keys, kinds and data must not contain either separator.
     */
    public final void load() {
        String stored = getString(getFileName(), "");
        for (String record : stored.split(Pattern.quote("#####"))) {
            if (!TextUtils.isEmpty(record)) {
                String[] fields = record.split(Pattern.quote(">>>>>"));
                if (fields.length > 2) {
                    this.entries.put(fields[0], new CacheEntry(fields[1], fields[2]));
                } else if (fields.length > 1) {
                    this.entries.put(fields[0], new CacheEntry(fields[1], null));
                }
            }
        }
        this.version = getString(getVersionFileName(), "0");
    }

    public final String getVersionFileName() {
        return getFileName() + ".version";
    }

    public final void reloadIfStale() {
        // Any change in the stored version, such as a save by another instance, drops the
        // in-memory map and reloads it.
        if (!this.version.equalsIgnoreCase(getString(getVersionFileName(), "0"))) {
            this.entries.clear();
            load();
        }
    }

    public final void putIfAbsent(String key, String kind, String data) {
        reloadIfStale();
        // An existing key is never overwritten, and when the key is already present nothing is
        // written.
        if (!this.entries.containsKey(key)) {
            this.entries.put(key, new CacheEntry(kind, data));
            save();
        }
    }

    public final void save() {
        ArrayList records = new ArrayList();
        for (String key : this.entries.keySet()) {
            CacheEntry entry = this.entries.get(key);
            records.add(new StringBuilder(key).append(">>>>>").append(entry.kind).append(">>>>>").append(entry.data == null ? "" : entry.data).toString());
        }
        putString(getFileName(), TextUtils.join("#####", records));
        // The version is the current epoch time in milliseconds and is written after the data.
        this.version = Long.toString(new Date().getTime());
        putString(getVersionFileName(), this.version);
    }

    @Override
    public final String toString() {
        return TextUtils.join(", ", this.entries.keySet());
    }
}
