/*
 * Reads and writes string values in the app's default shared preferences. It falls back to the
 * given default, or to false, when the preferences cannot be obtained.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    public Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public final String getPreferencesName() {
        // The package name plus "_preferences" is the name Android gives the default preferences
        // file; subclasses use it as a key prefix.
        return context.getPackageName() + "_preferences";
    }

    public final SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public final boolean putString(String key, String value) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit writes synchronously and its result is not checked, so true means only that
            // the preferences were available.
            editor.commit();
            return true;
        }
        return false;
    }
}
