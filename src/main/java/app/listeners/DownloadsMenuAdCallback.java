/*
 * Handles the main interstitial's full-screen lifecycle for the downloads entry of the menu. A
 * dismissal and a failed show both take one path: it clears the shared ad flags, closes the
 * dialog, swaps the current destination for the downloads screen and then requests a review. When
 * the ad shows, the held interstitial is released. The activity and dialog are fixed at
 * construction and read only on that dismiss path.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.R;

import config.AppConfig;
import nativeads.AdManager;

/**
 * Runs when the main interstitial closes. It dismisses the menu dialog, navigates to the
 * downloads screen and then asks for a review.
 */
public final class DownloadsMenuAdCallback extends FullScreenContentCallback {
    public final MainActivity activity;
    public final Dialog dialog;

    public DownloadsMenuAdCallback(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Log.d("TAG", "The ad failed to show.");
        // A failed show reuses the dismiss path, so the ad flags are still reset and the user
        // still reaches downloads.
        onAdDismissedFullScreenContent();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Shared ad state is reset before leaving, so a later interstitial is not blocked.
        AppConfig.isAdShowing = false;
        AppConfig.adClickCount = 1;
        this.dialog.dismiss();
        // The current destination is popped first, so downloads replaces it instead of being
        // stacked on top of it.
        this.activity.navController.popBackStack();
        this.activity.navController.navigate(R.id.downloads, null);
        this.activity.requestReviewFlow();
        Log.d("chkInter", "main dismiss");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // An interstitial shows only once, so the reference is dropped as soon as it is on screen.
        AdManager.mainInterstitial = null;
        Log.d("chkInter", "main show");
    }
}
