/*
 * Builds a new OkHttp client on each call; callers with different tags get separate cache
 * directories.
 */
package network;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * OkHttp client for Android 7.0/7.1 (API 24/25): the same 30-second timeouts, TLS 1.2 asked for
 * explicitly (those releases offer no TLS 1.3), and a response cache of its own per tag.
 */
public final class LegacyClientFactory {
    private LegacyClientFactory() {
    }

    public static OkHttpClient create(Context context, String tag) {
        ConnectionSpec tls12 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build();
        return new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .connectionSpecs(Arrays.asList(tls12, ConnectionSpec.CLEARTEXT))
                .cache(new Cache(new File(context.getCacheDir(), "http-" + tag), 5L * 1024 * 1024))
                .build();
    }
}
