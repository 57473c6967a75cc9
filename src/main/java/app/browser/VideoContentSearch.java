package app.browser;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks in the background whether a resource that a page loaded is a video, by the content type
 * its server answers with, and reports each video to onVideoFound.
 */
public abstract class VideoContentSearch extends Thread {
    public final Context context;
    public final String url;
    public final String page;
    public final String title;

    public VideoContentSearch(Context context, String url, String page, String title) {
        this.context = context;
        this.url = url;
        this.page = page;
        this.title = title;
    }

    /**
     * size is the byte count as a decimal string, or null when the server gives none; type is the
     * container (e.g. "mp4"); name is the page's title, or the file name when the page has none.
     */
    public abstract void onVideoFound(String size, String type, String link, String name, String page, boolean chunked, String website, boolean ignoreDuplicates);

    @Override
    public void run() {
        String path = Uri.parse(url).getPath();
        // Non-http urls and paths ending in script, style, image, font, JSON or HTML extensions,
        // in any case, are skipped without a request.
        if (!url.startsWith("http") || (path != null && path.matches("(?i).*\\.(js|css|png|jpe?g|gif|svg|ico|woff2?|json|html?)$"))) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Reading the content type performs the request, a GET by default, and waits for the
            // headers.
            String contentType = connection.getContentType();
            long length = connection.getContentLengthLong();
            // Disconnecting right after the headers avoids downloading the body.
            connection.disconnect();
            if (contentType == null || !contentType.toLowerCase().startsWith("video/")) {
                return;
            }
            // substring(6) drops "video/": "video/mp4; codecs=avc1" gives "mp4".
            String type = contentType.substring(6).split(";")[0].trim();
            String name = title;
            if (name == null || name.trim().isEmpty() || name.startsWith("http")) {
                // Fallback name is the last path segment minus its final extension:
                // /media/clip.final.mp4 gives clip.final; a url without segments makes
                // getLastPathSegment null and the NullPointerException is caught below.
                name = Uri.parse(url).getLastPathSegment().replaceFirst("\\.[^.]*$", "");
            }
            // An unknown or zero length becomes a null size.
            onVideoFound(length > 0 ? String.valueOf(length) : null, type, url, name, page, false, null, false);
        } catch (Exception e) {
            // Timeouts, network errors and malformed urls all end here, so such resources are
            // never reported.
            Log.d("VideoContentSearch", "not checked: " + url + " " + e);
        }
    }
}
