/*
 * Sets the app's language before anything else runs and starts app-wide services.
 * attachBaseContext, which Android calls before onCreate, turns the language label saved under
 * "Language" in the "preferences" file into a language code. It then hands that code, with the
 * base context, to LocaleHelper.wrap. onCreate publishes the instance statically, prepares an
 * Intent for DownloadManager, starts the app-open ad manager and gets the Firebase Analytics
 * instance.
 */
package com.zalberel.videodownloader.storysaver.App;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalberel.videodownloader.storysaver.Ads.AppOpenManager;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;

import language.LocaleHelper;

public class VideoDownloaderApp extends Application {

    /**
     * Set in onCreate, so it is null for any code that runs before the application is created.
     */
    public static VideoDownloaderApp instance;
    /**
     * Built once here; nothing in this class starts it.
     */
    public Intent downloadServiceIntent;


    @Override
    public void attachBaseContext(Context base) {
        // Read from base because the application's own context is not attached yet at this point.
        SharedPreferences preferences = base.getSharedPreferences("preferences", MODE_PRIVATE);
        // The default "English" matches no case below, so a first launch falls to the default
        // branch and uses "en".
        String lang = preferences.getString("Language", "English");
        if (lang != null) {
            // Labels match by exact String equals, dashes and spaces included. "German – Deutsch"
            // gives "de", but "German - Deutsch" with a plain hyphen matches nothing and gives
            // "en".
            switch (lang) {
                case "Ukrainian – українська" :
                    lang="uk";
                    break;
                case "English (US)":
                    lang = "en";
                    break;
                case "German – Deutsch" :
                    lang = "de";
                    break;
                case "Spanish -Español" :
                    lang = "es";
                    break;
                case "Portuguese – Português" :
                    lang = "pt";
                    break;
                case "Hungarian – Magyar" :
                    lang = "hu";
                    break;
                case "Romanian – Romena" :
                    lang = "ro";
                    break;
                case "French – Français" :
                    lang="fr";
                    break;
                case "Italian –Italiano" :
                    lang = "it";
                    break;
                case "Chinese (Simplified) – 中国人" :
                    lang = "zh";
                    break;
                case "Japanese –日本" :
                    lang = "ja";
                    break;
                case "Korean – 한국인" :
                    lang = "ko";
                    break;
                case "Turkish-Türk" :
                    lang = "tr";
                    break;
                case "Russian – Русский" :
                    lang = "ru";
                    break;
                case "Indonesian – bahasa Indonesia" :
                    // "in" is the older ISO 639 code for Indonesian.
                    lang = "in";
                    break;
                case "Slovenian – Slovenščina" :
                    lang = "sl";
                    break;
                case "Croatian – Cruatu" :
                    lang = "hr";
                    break;
                case "Catalan –català" :
                    lang = "ca";
                    break;
                case "Dutch –Nederlands" :
                    lang = "nl";
                    break;
                case "Filipino – Filipino" :
                    // A three-letter ISO 639 code, as Filipino has no two-letter one.
                    lang = "fil";
                    break;
                case "Persian – فارسی" :
                    lang = "fa";
                    break;
                case "Malay -Melayu" :
                    lang = "ms";
                    break;
                case "Thai – ไทย" :
                    lang = "th";
                    break;
                case "Czech – čeština" :
                    lang = "cs";
                    break;
                case "Norwegian – norsk" :
                    lang = "no";
                    break;
                case "Danish –dansk" :
                    lang = "da";
                    break;
                case "Finnish – Suomalainen" :
                    lang = "fi";
                    break;
                case "Swedish – svenska" :
                    lang = "sv";
                    break;
                case "Hebrew – עִברִית" :
                    // "iw" is the older ISO 639 code for Hebrew.
                    lang = "iw";
                    break;
                case "Hindi – हिन्दी" :
                    lang = "hi";
                    break;
                case "Bengali - বাংলা" :
                    lang = "bn";
                    break;
                case "Urdu-اردو" :
                    lang = "ur";
                    break;
                case "Bulgarian – български" :
                    lang = "bg";
                    break;
                case "Greek – Ελληνικά" :
                    lang = "el";
                    break;
                case "Estonian – eesti keel" :
                    lang = "et";
                    break;
                case "Latvian – latviski" :
                    lang = "lv";
                    break;
                case "Lithuanian – lietuvių" :
                    lang = "lt";
                    break;
                case "Afrikaans – Afrikaans" :
                    lang = "af";
                    break;
                case "Arabic – عربي" :
                    lang = "ar";
                    break;
                case "Icelandic – íslenskur" :
                    lang = "is";
                    break;
                case "Polish – Polski" :
                    lang = "pl";
                    break;
                case "Vietnamese – Tiếng Việt" :
                    lang = "vi";
                    break;
                default:
                    lang="en";
                    break;
            }
            // The context returned by LocaleHelper, not base, is passed to super, so it becomes
            // the application's base context.
            Context context = LocaleHelper.wrap(base, lang);
            super.attachBaseContext(context);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        downloadServiceIntent = new Intent(getApplicationContext(), DownloadManager.class);
        // The constructor registers the manager with this application and with
        // ProcessLifecycleOwner, which keep it reachable even though the local variable is
        // dropped.
        AppOpenManager appOpenManager = new AppOpenManager(VideoDownloaderApp.this);
        // Called to create the analytics instance at startup; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);

    }
}
