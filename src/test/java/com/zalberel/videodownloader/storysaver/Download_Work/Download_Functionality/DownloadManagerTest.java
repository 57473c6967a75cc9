package com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;

import com.sun.net.httpserver.HttpServer;
import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import model.QueuedDownload;
import queue.DownloadQueue;
import sc.DownloadStore;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final byte[] VIDEO = "fake video bytes".getBytes();
    private final CountDownLatch release = new CountDownLatch(1);
    private Application app;
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DownloadQueue.getInstance(app).downloads.clear();
        DownloadStore.getInstance(app).completedDownloads.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video", exchange -> {
            exchange.sendResponseHeaders(200, VIDEO.length);
            exchange.getResponseBody().write(VIDEO);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/slow", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[8192]);
            out.flush();
            try {
                release.await();
                out.write(new byte[8192]);
            } catch (Exception ignored) {
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() throws Exception {
        release.countDown();
        try {
            await(() -> DownloadManager.current == null);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void queuedVideosLandInMoviesInstaOneAfterAnother() throws Exception {
        queue("first", base + "/video");
        queue("second", base + "/video");
        startAsTheApp();
        await(() -> DownloadStore.getInstance(app).completedDownloads.size() == 2);

        assertEquals(Arrays.asList("first.mp4", "second.mp4"), DownloadStore.getInstance(app).completedDownloads);
        assertArrayEquals(VIDEO, Files.readAllBytes(insta("second.mp4").toPath()));
        assertTrue(insta("first.mp4").exists());
        assertTrue(DownloadQueue.getInstance(app).downloads.isEmpty());
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void failingLinkLeavesNoFileAndTheQueueGoesOn() throws Exception {
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("vibrateON", false).commit();
        queue("broken", base + "/missing");
        queue("after", base + "/video");
        startAsTheApp();
        await(() -> DownloadStore.getInstance(app).completedDownloads.size() == 1);

        assertFalse(insta("broken.mp4").exists());
        assertEquals(Arrays.asList("after.mp4"), DownloadStore.getInstance(app).completedDownloads);
        assertTrue(DownloadQueue.getInstance(app).downloads.isEmpty());
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void stoppingTheServicePausesAndKeepsTheVideoQueued() throws Exception {
        queue("long", base + "/slow");
        ServiceController<DownloadManager> service = startAsTheApp();
        await(() -> DownloadManager.downloadedBytes > 0);
        service.destroy();
        release.countDown();
        await(() -> DownloadManager.current == null);

        assertFalse(insta("long.mp4").exists());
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
        Intent intent = VideoDownloaderApp.instance.DownloadManagerset;
        DownloadManager.prepare();
        intent.putExtra("link", next.link);
        intent.putExtra("name", next.name);
        intent.putExtra("type", next.type);
        intent.putExtra("size", next.size);
        intent.putExtra("page", next.page);
        intent.putExtra("chunked", next.chunked);
        intent.putExtra("website", next.website);
        app.startService(intent);
        Intent started = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(DownloadManager.class, started).create().startCommand(0, 1);
    }

    private File insta(String fileName) {
        return new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta"), fileName);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
