/*
 * One shared, stateless listener instance; each completed scan just logs its path under the d_file
 * tag.
 */
package app.download.dialogs;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/** Logs the media rescan that follows deleting a completed download. */
public final class FileScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final FileScanListener INSTANCE = new FileScanListener();

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Only the path is logged; the possibly null uri is not read.
        Log.d("d_file", "scanned " + path);
    }
}
