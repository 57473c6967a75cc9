/*
 * Stateless, so the one INSTANCE can be passed to every scan; each completion only logs its path
 * under tag d_file.
 */
package app.download.dialogs;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/** Logs the media rescan that follows deleting the .ts variant of a completed download. */
public final class DeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final DeleteScanListener INSTANCE = new DeleteScanListener();

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // uri is ignored; it may be null when the scanned file no longer exists.
        Log.d("d_file", "scanned " + path);
    }
}
