package com.zalberel.videodownloader.storysaver.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import config.AppConfig;

import nativeads.AdManager;

/**
 * Full-screen ad callback bound to the subscription screen. On dismissal it closes the given
 * dialog and goes on to MainActivity.
 */
public final class AdDismissCallback extends FullScreenContentCallback {
    public final IAP_Activity activity;
    public final Dialog dialog;

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        AppConfig.isAdShowing = false;
        // Ad flags are reset before navigating, so the next screen does not see an ad as showing.
        AppConfig.adClickCount = 2;
        dialog.dismiss();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // Cleared so the interstitial just shown is not used again.
        AdManager.splashInterstitial = null;
        Log.d("chkvalue", "The ad was dismissed." + AppConfig.adClickCount);
    }

    /**
     * A failed show goes on as a dismissed one: the dialog closes and MainActivity opens.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        onAdDismissedFullScreenContent();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("TAG", "The ad was shown.");
    }

    public AdDismissCallback(IAP_Activity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
}
