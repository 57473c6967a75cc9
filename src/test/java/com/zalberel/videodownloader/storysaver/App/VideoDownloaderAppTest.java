/*
 * Tests VideoDownloaderApp as the manifest creates it. It checks that the static instance is the
 * running Application and that its service intent targets DownloadManager. It also checks how a
 * saved language name becomes the locale applied in attachBaseContext. Each language check saves
 * the name in preferences and attaches a new app to the base context, then reads the first locale
 * of the resulting configuration.
 */
package com.zalberel.videodownloader.storysaver.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The Application as the manifest starts it: its service intent and the saved language. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloaderAppTest {
    /**
     * Saved before each test because applying a language can change the JVM default locale, which
     * would leak into later tests.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * commit() writes the name synchronously, so the new app reads it in attachBaseContext; the
     * result is the language code of the first configured locale.
     */
    private static String languageApplied(String savedName) {
        Context base = RuntimeEnvironment.getApplication();
        base.getSharedPreferences("preferences", 0).edit().putString("Language", savedName).commit();
        VideoDownloaderApp app = new VideoDownloaderApp();
        app.attachBaseContext(base);
        return app.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void theAppStartsWithItsServiceIntentAndTheSavedLanguage() {
        VideoDownloaderApp app = VideoDownloaderApp.instance;
        assertSame(RuntimeEnvironment.getApplication(), app);
        // The intent the app keeps for its download service names DownloadManager.
        assertEquals(DownloadManager.class.getName(), app.downloadServiceIntent.getComponent().getClassName());
        assertEquals("de", languageApplied("German – Deutsch"));
    }

    @Test
    public void vietnameseIsAppliedAsVietnameseAndAnUnknownNameAsEnglish() {
        assertEquals("vi", languageApplied("Vietnamese – Tiếng Việt"));
        // A name with no matching language falls back to English.
        assertEquals("en", languageApplied("Klingon"));
    }
}
