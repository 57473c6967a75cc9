/*
 * Ties the app-open ad's full-screen events to AppOpenManager's state. Close and failure share
 * finish, so both paths clear the same state.
 */
package nativeads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zalberel.videodownloader.storysaver.Ads.AppOpenManager;

import config.AppConfig;

/**
 * Full-screen callback of the app-open ad: it raises the showing flag while the ad is up, and when
 * the ad closes or fails it drops the ad, takes the loading dialog away and loads the next ad.
 */
public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppConfig.isAdShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        finish();
    }

    private void finish() {
        // Cleared before loadAd, so the finished ad is never left in the manager's slot alongside
        // the reload.
        manager.appOpenAd = null;
        AppConfig.isAdShowing = false;
        // The loading dialog may never have been created, hence the null check.
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
        manager.loadAd();
    }
}
