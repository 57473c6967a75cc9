/*
 * Runs one download at a time on a background thread and hands the outcome back to the main
 * thread. The main thread updates the queue and the completed store and starts the next entry. The
 * static fields current, downloadedBytes and stopRequested are shared with the in-progress list
 * and with whoever starts or stops the service, so prepare must be called before any start that
 * follows a stop.
 */
package com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.zalberel.videodownloader.storysaver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import model.QueuedDownload;
import queue.DownloadQueue;
import sc.DownloadStore;

/**
 * Downloads the queued videos one after another into external files' Movies/Insta, as
 * name.type. The first one comes in the start intent's extras; each finished file goes into the
 * completed store and the next queued video follows. Stopping the service pauses: the running
 * video stays queued and its partial file is removed.
 */
public class DownloadManager extends Service {
    // The video being downloaded, for the in-progress list; null when idle.
    public static volatile QueuedDownload current;
    // Bytes of the current video written so far.
    public static volatile long downloadedBytes;
    /**
     * Raised by onDestroy, checked before each chunk is written, and cleared only by prepare.
     */
    private static volatile boolean stopRequested;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Called before the service is started, so that a new start is not taken for a stop.
    public static void prepare() {
        stopRequested = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // While a video is running, the queue already holds the new one and gets to it.
        if (current == null && intent != null && intent.getStringExtra("link") != null) {
            start(new QueuedDownload(intent.getStringExtra("size"), intent.getStringExtra("type"), intent.getStringExtra("link"),
                    intent.getStringExtra("name"), intent.getStringExtra("page"), intent.getBooleanExtra("chunked", false),
                    intent.getStringExtra("website")));
        }
        // The system does not recreate the service after killing it; the entries stay queued until
        // a resume starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopRequested = true;
        super.onDestroy();
    }

    private void start(QueuedDownload video) {
        // Set before the worker starts, so the list shows the row as running at once, counting
        // from zero.
        current = video;
        downloadedBytes = 0;
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta");
        // A slash in the name would point into a subfolder, so it becomes an underscore; for
        // example, a/b with mp4 gives a_b.mp4.
        File file = new File(dir, video.name.replace('/', '_') + "." + video.type);
        new Thread(() -> {
            boolean done = false;
            boolean stopped = false;
            try {
                dir.mkdirs();
                done = download(video.link, file);
                // download returns false only for a stop. An exception skips this line and leaves
                // both flags false, which onFinished treats as a failure.
                stopped = !done;
            } catch (Exception e) {
                Log.e("DownloadManager", "download failed: " + video.link, e);
            }
            if (!done) {
                // Any unfinished file, paused or failed, is removed, so a resume starts again from
                // zero bytes.
                file.delete();
            }
            // Copied into effectively final locals because the posted lambda cannot capture the
            // reassigned flags.
            boolean finished = done;
            boolean paused = stopped;
            // Posted to the main thread, so the queue, the store and the next start are handled
            // there and not on the worker.
            mainHandler.post(() -> onFinished(video, file, finished, paused));
        }).start();
    }

    // Copies the link into the file; false when the download was stopped.
    private static boolean download(String link, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        try {
            // Statuses of 400 and above throw, so an error response is not saved as a video.
            if (connection.getResponseCode() >= 400) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked after a read and before the write, so the chunk read after a stop is
                    // dropped.
                    if (stopRequested) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    downloadedBytes += read;
                }
            }
            return true;
        } finally {
            connection.disconnect();
        }
    }

    // A paused video stays queued; a finished or failed one leaves the queue.
    private void onFinished(QueuedDownload video, File file, boolean done, boolean paused) {
        // Cleared first, also on pause, so a later start intent is accepted and the list stops
        // showing progress.
        current = null;
        if (paused) {
            return;
        }
        Context context = getApplicationContext();
        DownloadQueue queue = DownloadQueue.getInstance(context);
        for (QueuedDownload queued : queue.downloads) {
            // Only the first entry with the same link and name leaves. The break follows the
            // removal at once, so the for-each iterator never advances over the changed list.
            if (queued.link.equals(video.link) && queued.name.equals(video.name)) {
                queue.downloads.remove(queued);
                break;
            }
        }
        queue.save(context);
        if (done) {
            DownloadStore store = DownloadStore.getInstance(context);
            store.completedDownloads.add(file.getName());
            store.save(context);
            // Vibrates for 300 ms unless the setting is off, and a missing setting counts as on.
            if (context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(getString(R.string.vibrateON), true)) {
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
            }
        }
        QueuedDownload next = queue.getNext();
        // A stop that arrived while the file was finishing still ends the chain, after that entry
        // was recorded.
        if (stopRequested) {
            return;
        }
        if (next != null) {
            start(next);
        } else {
            stopSelf();
        }
    }
}
