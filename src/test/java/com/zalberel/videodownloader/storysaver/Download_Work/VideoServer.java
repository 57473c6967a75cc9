/*
 * Serves fixed HTTP answers on a free local port for the download tests and gives them a polling
 * wait that runs the main looper. The release latch and stop work together: stop opens the latch
 * so a held /slow reply can finish. It then waits for DownloadManager to report no current
 * download before closing the server.
 */
package com.zalberel.videodownloader.storysaver.Download_Work;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** The server on this machine that the download tests fetch from: /video, /missing (404), and /slow, held after 8 KiB until release. */
public final class VideoServer {
    public static final byte[] VIDEO = "fake video bytes".getBytes();
    /**
     * A single countDown frees every held /slow reply; once the count is at zero, later /slow
     * requests are no longer held.
     */
    public final CountDownLatch release = new CountDownLatch(1);
    public final String base;
    private final HttpServer server;

    public VideoServer() throws IOException {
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
            // Length 0 means a chunked reply of unknown length, so the client can read the first 8
            // KiB while the handler is still open.
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[8192]);
            // Flushed so the client counts these bytes before the handler blocks on the latch.
            out.flush();
            // If the client has gone by the time the latch opens, the second write can fail; that
            // failure is swallowed and the exchange is still closed.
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

    // A download left running would end after its test, its result posted to the next test's looper.
    public void stop() throws InterruptedException {
        release.countDown();
        try {
            await(() -> DownloadManager.current == null);
        } finally {
            // The server is stopped even when the wait times out.
            server.stop(0);
        }
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s of real time; the main looper is idled between checks so results
        // posted by background work get delivered.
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
