/*
 * Process-wide list of finished file names, loaded once from a JSON string array in preferences
 * and written back only through save.
 */
package sc;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The file names (name.type, in Movies/Insta) of the finished downloads, kept in the
 * "download_store" preferences.
 */
public class DownloadStore {
    private static DownloadStore instance;

    public final ArrayList<String> completedDownloads = new ArrayList<>();

    /**
     * Later calls ignore the context and return the cached instance.
     */
    public static synchronized DownloadStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStore();
            String saved = context.getSharedPreferences("download_store", Context.MODE_PRIVATE).getString("completed", "[]");
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    instance.completedDownloads.add(array.getString(i));
                }
            } catch (JSONException e) {
                // Malformed JSON drops every name rather than keeping those read before the error.
                instance.completedDownloads.clear();
            }
        }
        return instance;
    }

    public void save(Context context) {
        // The whole list is rewritten each time; apply stores it asynchronously.
        context.getSharedPreferences("download_store", Context.MODE_PRIVATE).edit()
                .putString("completed", new JSONArray(completedDownloads).toString()).apply();
    }
}
