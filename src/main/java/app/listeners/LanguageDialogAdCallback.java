/*
 * Handles the main interstitial's lifecycle on the exit path. A dismissal or a failed show resets
 * the shared ad flags, closes the given dialog, opens a new LanguageDialog and disables the
 * activity's backCallback. Once the ad is showing, the held interstitial is released.
 * LanguageDialogAdRunnable creates this callback, passing the exit dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

import config.AppConfig;
import language.LanguageDialog;
import nativeads.AdManager;

/**
 * Runs when the main interstitial closes. It dismisses the exit dialog and then opens the
 * language dialog.
 */
public final class LanguageDialogAdCallback extends FullScreenContentCallback {
    public final MainActivity activity;
    public final Dialog dialog;

    public LanguageDialogAdCallback(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Log.d("TAG", "The ad failed to show.");
        // Failure reuses the dismiss path, so the language dialog opens even when no ad was shown.
        onAdDismissedFullScreenContent();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Shared ad state is reset so a later interstitial can be shown.
        AppConfig.isAdShowing = false;
        AppConfig.adClickCount = 1;
        this.dialog.dismiss();
        // The same activity is passed as both of LanguageDialog's constructor arguments.
        new LanguageDialog(this.activity, this.activity).showLanguageDialog();
        // backCallback is disabled only after the language dialog has been asked to show.
        this.activity.backCallback.setEnabled(false);
        Log.d("chkInter", "main dismiss");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // An interstitial shows only once, so the reference is cleared once it is displayed.
        AdManager.mainInterstitial = null;
        Log.d("chkInter", "main show");
    }
}
