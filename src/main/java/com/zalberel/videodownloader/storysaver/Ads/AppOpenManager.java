/*
 * Keeps one AdMob app-open ad cached and shows it each time the whole app process comes back to
 * the foreground. Activity lifecycle callbacks track the latest started or resumed activity, while
 * ProcessLifecycleOwner delivers ON_START to onStart and ON_STOP to onBackground. A load is
 * requested when the app goes to the background, or after a start that could not show an ad. A
 * cached ad counts as usable for four hours from loadTime. Shared AppConfig flags steer it:
 * isPremium turns everything off, skipNextAppOpenAd swallows one start, and isAdShowing blocks
 * showing.
 */
package com.zalberel.videodownloader.storysaver.Ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;
import com.zalberel.videodownloader.storysaver.Activities.TeutorialScreen;
import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;
import com.zalberel.videodownloader.storysaver.R;

import app.listeners.ClearAdShowingRunnable;
import config.AppConfig;

import java.util.Date;

import nativeads.AppOpenCallback;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Null until a load succeeds, and replaced only by the next successful load.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * The activity that the ad and the loading dialog attach to; it is null after any activity is
     * destroyed, until another one starts or resumes.
     */
    public Activity currentActivity;
    public final VideoDownloaderApp application;
    public Dialog loadingDialog;
    /**
     * Epoch milliseconds of the last successful load, compared against the current time in
     * isAdAvailable.
     */
    public long loadTime = 0;

    public AppOpenManager(VideoDownloaderApp application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an app open ad from AdMob.
     */
    public final void loadAd() {
        // Nothing is loaded while an ad is already cached or the user is premium.
        if(isAdAvailable() || AppConfig.isPremium){
            return;
        }
        // No request is made from the splash screen, and an empty unit id means no request is made
        // at all.
        if (currentActivity instanceof SplashScreen || AppConfig.appOpenAdUnitId.isEmpty()) {
            return;
        }
        Log.d("app_open_ad_chk", "loading....");

        // On success the ad and its load time are stored together, so the four-hour window starts
        // at load time. A failure leaves appOpenAd as it was, and the next background or blocked
        // start tries again.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        // The load uses the application context, so it does not depend on currentActivity staying
        // alive.
        AppOpenAd.load(
                application,
                AppConfig.appOpenAdUnitId,request, loadCallback);
    }


    /**
     * Show the ad if one isn't already showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if(!AppConfig.isPremium) {
            Log.d("AppOpenManager", "ad showing" + AppConfig.isAdShowing);
            // The skip flag is used up on this start: no ad is shown and the flag is reset, so
            // exactly one start is skipped.
            if (AppConfig.skipNextAppOpenAd) {
                AppConfig.skipNextAppOpenAd = false;
            } else if ( AppConfig.isAdShowing ||!isAdAvailable()) {
                Log.d("AppOpenManager", "Can not show ad.");
                // Clears the showing flag after this start, so a flag left set by an ad that never
                // closed does not block every later start.
                new Handler(Looper.getMainLooper()).post(ClearAdShowingRunnable.INSTANCE);
                // A blocked or empty start triggers a new load; loadAd itself returns early if a
                // fresh ad is already cached.
                loadAd();
            } else {
                Log.d("AppOpenManager", "Will show ad.");
                if (isAdAvailable()) {
                    // The callback receives this manager and is attached before show, so it sees
                    // the ad's full-screen events.
                    AppOpenCallback appOpenCallback = new AppOpenCallback(this);
                    appOpenAd.setFullScreenContentCallback(appOpenCallback);
                    // Show a loading dialog behind the app open ad
                    if (!(currentActivity instanceof SplashScreen) && !(currentActivity instanceof TeutorialScreen)) {

                        if (currentActivity != null && appOpenAd != null) {
                            // A full-screen, light-themed dialog with a transparent window
                            // background. It is shown before the ad, so it sits underneath the ad.
                            loadingDialog = new Dialog(currentActivity, android.R.style.Theme_Light);
                            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            loadingDialog.setContentView(R.layout.loading_ad);
                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            loadingDialog.show();
                            appOpenAd.show(currentActivity);
                        }
                    }
                }
            }
        }
        Log.d("AppOpenManager", "onStart");
    }


    /**
     * Check if ad exists and can be shown; a loaded ad expires after four hours.
     */
    public final boolean isAdAvailable() {
        // 14400000 ms is 4 × 60 × 60 × 1000. An ad loaded at 10:00 counts until just before 14:00.
        // From then on this returns false, onStart will not show it, and loadAd may replace it.
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears on any destroyed activity, not only the tracked one, so a show is skipped until
        // another activity starts or resumes.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        // Reloads on background only when no ad is cached or the cached one is over four hours
        // old.
        if (!isAdAvailable()) {
            loadAd();
        }
    }
}
