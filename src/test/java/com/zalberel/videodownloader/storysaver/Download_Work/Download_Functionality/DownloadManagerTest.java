/*
 * Runs DownloadManager as a Robolectric service against a local VideoServer. It checks where
 * queued videos end up: the files in Movies/Insta under the app's external files dir, the names
 * recorded in DownloadStore, what is left in DownloadQueue, and how long the phone vibrated. Each
 * test queues videos, starts the service once with the queue's first entry as the app does, then
 * waits on static state until the downloads finish.
 */
package com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality;

import static com.zalberel.videodownloader.storysaver.Download_Work.VideoServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;

import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;
import com.zalberel.videodownloader.storysaver.Download_Work.VideoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import model.QueuedDownload;
import queue.DownloadQueue;
import sc.DownloadStore;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private Application app;
    private VideoServer videos;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The queue and the store are reached through getInstance, so both lists are emptied here
        // so that no test sees another's entries.
        DownloadQueue.getInstance(app).downloads.clear();
        DownloadStore.getInstance(app).completedDownloads.clear();
        videos = new VideoServer();
    }

    @After
    public void tearDown() throws Exception {
        // Waits for any running download to end before the server goes away.
        videos.stop();
    }

    @Test
    public void queuedVideosLandInMoviesInstaOneAfterAnother() throws Exception {
        queue("first", videos.base + "/video");
        queue("second", videos.base + "/video");
        // One start handles both entries: once a video finishes, the service takes the next queued
        // one itself.
        startAsTheApp();
        await(() -> DownloadStore.getInstance(app).completedDownloads.size() == 2);

        // Completed names keep queue order and gain the type as an extension.
        assertEquals(Arrays.asList("first.mp4", "second.mp4"), DownloadStore.getInstance(app).completedDownloads);
        assertArrayEquals(VideoServer.VIDEO, Files.readAllBytes(insta("second.mp4").toPath()));
        assertTrue(insta("first.mp4").exists());
        assertTrue(DownloadQueue.getInstance(app).downloads.isEmpty());
        // With no vibration setting saved, finishing the queue vibrates for 300 ms.
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void failingLinkLeavesNoFileAndTheQueueGoesOn() throws Exception {
        // Turns vibration off through the settings preference, so the vibrator should record 0 ms.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("vibrateON", false).commit();
        queue("broken", videos.base + "/missing");
        queue("after", videos.base + "/video");
        startAsTheApp();
        await(() -> DownloadStore.getInstance(app).completedDownloads.size() == 1);

        // A 404 writes no file and records nothing, and the next entry still downloads.
        assertFalse(insta("broken.mp4").exists());
        assertEquals(Arrays.asList("after.mp4"), DownloadStore.getInstance(app).completedDownloads);
        assertTrue(DownloadQueue.getInstance(app).downloads.isEmpty());
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void stoppingTheServicePausesAndKeepsTheVideoQueued() throws Exception {
        queue("long", videos.base + "/slow");
        ServiceController<DownloadManager> service = startAsTheApp();
        // /slow sends 8 KiB and then holds, so once any bytes are counted the download is
        // mid-transfer.
        await(() -> DownloadManager.downloadedBytes > 0);
        // Destroying the service while the transfer is held exercises the pause path.
        service.destroy();
        // Releases the held response so the download thread can end and clear current.
        videos.release.countDown();
        await(() -> DownloadManager.current == null);

        assertFalse(insta("long.mp4").exists());
        // The paused video stays at the head of the queue, and nothing counts as completed.
        assertEquals("long", DownloadQueue.getInstance(app).getNext().name);
        assertTrue(DownloadStore.getInstance(app).completedDownloads.isEmpty());
    }

    private void queue(String name, String link) {
        DownloadQueue queue = DownloadQueue.getInstance(app);
        queue.add("16", "mp4", link, name, "", false, "example.com");
        queue.save(app);
    }

    // As VideoFoundList.startDownload: the queue's next video goes on the Application's service intent.
    private ServiceController<DownloadManager> startAsTheApp() {
        QueuedDownload next = DownloadQueue.getInstance(app).getNext();
        Intent intent = VideoDownloaderApp.instance.downloadServiceIntent;
        DownloadManager.prepare();
        intent.putExtra("link", next.link);
        intent.putExtra("name", next.name);
        intent.putExtra("type", next.type);
        intent.putExtra("size", next.size);
        intent.putExtra("page", next.page);
        intent.putExtra("chunked", next.chunked);
        intent.putExtra("website", next.website);
        app.startService(intent);
        // Under Robolectric, startService only records the intent. It is read back here and used
        // to build the service, whose create and startCommand(0, 1) run onCreate and
        // onStartCommand with start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(DownloadManager.class, started).create().startCommand(0, 1);
    }

    private File insta(String fileName) {
        // Finished videos are written to the Insta folder inside the app's Movies directory, named
        // after the queue entry.
        return new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta"), fileName);
    }
}
