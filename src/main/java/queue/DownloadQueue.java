/*
 * Process-wide queue held in memory and persisted as a JSON array of objects. getInstance loads it
 * once from preferences, add and getNext work on the in-memory list, and nothing is written until
 * save is called.
 */
package queue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import model.QueuedDownload;

/**
 * The videos waiting to be downloaded, oldest first, kept in the "download_queue" preferences.
 * The download service works on the first one and removes it when it is done.
 */
public class DownloadQueue {
    private static DownloadQueue instance;

    public final ArrayList<QueuedDownload> downloads = new ArrayList<>();

    /**
     * synchronized, so the first load runs once even with concurrent callers; later calls ignore
     * the context and return the same instance.
     */
    public static synchronized DownloadQueue getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadQueue();
            String saved = context.getSharedPreferences("download_queue", Context.MODE_PRIVATE).getString("downloads", "[]");
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);
                    // Missing keys fall back to the optString and optBoolean defaults, so chunked
                    // reads as false when absent.
                    instance.downloads.add(new QueuedDownload(entry.optString("size"), entry.optString("type"), entry.optString("link"),
                            entry.optString("name"), entry.optString("page"), entry.optBoolean("chunked"), entry.optString("website")));
                }
            } catch (JSONException e) {
                // Malformed JSON drops every entry, including those parsed before the error,
                // rather than keeping a partial queue.
                instance.downloads.clear();
            }
        }
        return instance;
    }

    public void add(String size, String type, String link, String name, String page, boolean chunked, String website) {
        downloads.add(new QueuedDownload(size, type, link, name, page, chunked, website));
    }

    // The video to download next, or null when the queue is empty.
    public QueuedDownload getNext() {
        return downloads.isEmpty() ? null : downloads.get(0);
    }

    public void save(Context context) {
        JSONArray array = new JSONArray();
        try {
            for (QueuedDownload download : downloads) {
                array.put(new JSONObject().put("size", download.size).put("type", download.type).put("link", download.link).put("name", download.name)
                        .put("page", download.page).put("chunked", download.chunked).put("website", download.website));
            }
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, and these constant keys with
            // string and boolean values are neither, so this path is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        context.getSharedPreferences("download_queue", Context.MODE_PRIVATE).edit().putString("downloads", array.toString()).apply();
    }
}
