/*
 * Builds and caches the Retrofit client. getApi resolves the base URL through baseUrl and reuses
 * the cached Retrofit while that URL is unchanged. Otherwise it builds a new one with 30-second
 * timeouts, Gson conversion and main-thread callbacks.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.zalberel.videodownloader.storysaver.Api.Fbapi;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit access to the link server. Every base URL goes through baseUrl, which reads the one
 * setting "link.server.url" (a system property): when set, all link APIs use that server.
 */
public final class ApiClient {
    public static final String SERVER_SETTING = "link.server.url";
    /**
     * Retrofit answers on the main thread, where the result sheets are built. Retrofit does this by
     * itself only where it detects a Dalvik VM, which the app's JVM host is not.
     */
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
    public static Retrofit instaRetrofit;
    public static Retrofit allVideosRetrofit;
    private static Retrofit retrofit;

    private ApiClient() {
    }

    /** The link server's base URL: the setting when it is set, else the given default. */
    public static String baseUrl(String defaultUrl) {
        return System.getProperty(SERVER_SETTING, defaultUrl);
    }

    /**
     * synchronized, so two threads cannot both see a stale client and build separate ones.
     */
    public static synchronized Fbapi getApi() {
        String base = baseUrl("https://api.example/");
        // Rebuilt when the setting changes, so the next call after pointing link.server.url
        // elsewhere builds a client for the new server; Retrofit rejects here a base URL whose
        // path lacks a final slash.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(base)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .callbackExecutor(MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(Fbapi.class);
    }

    /** Threads links come from the same server as the other Facebook-Video-downloader paths. */
    public static Fbapi getThreadsApi() {
        return getApi();
    }
}
