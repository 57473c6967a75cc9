/*
 * Runs the Retrofit Fbapi interface against an HTTP server on the loopback address. The server
 * records each request line and answers every path with the same JSON. The test checks that the
 * Gson-converted Resp and Links fields match that JSON, with null for a field that is missing. It
 * also checks which method and path each of the two calls sends.
 */
package com.zalberel.videodownloader.storysaver.Api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class FbapiTest {
    /**
     * The JSON lacks hd_size_bytes, so the matching getter must return null, while sd_size_bytes
     * maps to an Integer.
     */
    private static final String JSON = "{\"success\":true,\"title\":\"Clip\",\"duration\":\"0:42\","
            + "\"thumbnailUrl\":\"http://t/1.jpg\",\"links\":{\"sd_url\":\"http://v/sd.mp4\","
            + "\"sd_size_mbs\":\"1.5 MB\",\"sd_size_bytes\":1572864,\"hd_url\":\"http://v/hd.mp4\"}}";

    @Test
    public void readsTheLinkServersJson() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress() when
        // building the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StringBuilder requests = new StringBuilder();
        // Every request is logged as "METHOD URI" on its own line, so the order and encoding of
        // both calls can be compared in a single string.
        server.createContext("/", exchange -> {
            requests.append(exchange.getRequestMethod()).append(' ').append(exchange.getRequestURI()).append('\n');
            byte[] body = JSON.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // The base URL ends with a slash, so the interface's relative paths are resolved under
            // the server root.
            Fbapi api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .addConverterFactory(GsonConverterFactory.create()).build().create(Fbapi.class);
            // The query value is encoded on the wire: the scheme's colon and slashes become
            // percent escapes and the space becomes %20.
            Resp resp = api.getLinks("https://fb.watch/x y").execute().body();
            assertTrue(resp.getSuccess());
            assertEquals("Clip", resp.getTitle());
            assertEquals("0:42", resp.duration());
            assertEquals("http://t/1.jpg", resp.getThumbnailUrl());
            Links links = resp.getLinks();
            assertEquals("http://v/sd.mp4", links.getSdUrl());
            assertEquals("1.5 MB", links.getSdSizeMbs());
            assertEquals(Integer.valueOf(1572864), links.getSdSizeBytes());
            assertEquals("http://v/hd.mp4", links.getHdUrl());
            assertNull(links.getHdSizeBytes());

            // The Instagram call posts a JSON body; the server ignores the body and returns the
            // same JSON, so only the title is checked.
            RequestBody url = RequestBody.create(MediaType.get("application/json"), "{\"url\":\"u\"}");
            assertEquals("Clip", api.getInstaLinks(url).execute().body().getTitle());
            assertEquals("GET /Facebook-Video-downloader/app/info.php?url=https%3A%2F%2Ffb.watch%2Fx%20y\n"
                    + "POST /isg-dl/index.php\n", requests.toString());
        } finally {
            // A delay of 0 stops the server at once, even when an assertion has failed.
            server.stop(0);
        }
    }
}
