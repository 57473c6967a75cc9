/*
 * Handles the main interstitial's lifecycle for the home entry of the menu. A dismissal or a
 * failed show resets isAdShowing and adClickCount, closes the dialog, replaces the current
 * destination with the video downloader screen and asks for a review. Once the ad is showing, the
 * held interstitial reference is released. The activity and dialog are set at construction.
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
 * Full-screen callback for the main interstitial, closing the menu dialog when the ad ends.
 */
public final class HomeMenuAdCallback extends FullScreenContentCallback {
  public final MainActivity activity;
  public final Dialog dialog;

  public HomeMenuAdCallback(MainActivity activity, Dialog dialog) {
    super();
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onAdDismissedFullScreenContent() {
    AppConfig.isAdShowing = false;
    // Resetting to 1 leaves two counted clicks before the next ad slot.
    AppConfig.adClickCount = 1;
    this.dialog.dismiss();
    // Popping first makes the video downloader screen replace the current destination rather than
    // stack above it.
    this.activity.navController.popBackStack();
    this.activity.navController.navigate(R.id.videoDownloaderFragment, null);
    this.activity.requestReviewFlow();
    Log.d("chkInter", "main dismiss");
  }

  @Override
  public final void onAdFailedToShowFullScreenContent(AdError adError) {
    Log.d("TAG", "The ad failed to show.");
    // Failure goes through the dismiss path, so the flags are still reset and the same navigation
    // and review request happen.
    onAdDismissedFullScreenContent();
  }

  @Override
  public final void onAdShowedFullScreenContent() {
    // The held ad is cleared once shown so it is never shown twice. The count-2 check requests a
    // new one.
    AdManager.mainInterstitial = null;
    Log.d("chkInter", "main show");
  }
}
