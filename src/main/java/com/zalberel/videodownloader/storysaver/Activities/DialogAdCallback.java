package com.zalberel.videodownloader.storysaver.Activities;

import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import config.AppConfig;

/**
 * Full-screen ad callback. Once the ad is dismissed, it closes the given dialog and moves from the
 * tutorial to IAP_Activity.
 */
public final class DialogAdCallback extends FullScreenContentCallback {
    public final TeutorialScreen screen;
    public final Dialog dialog;
    public DialogAdCallback(TeutorialScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }
    @Override
    public final void onAdDismissedFullScreenContent() {
        // Flags are reset before navigating, so the next screen starts with isAdShowing false and
        // adClickCount 2.
        AppConfig.adClickCount =2;
        dialog.dismiss();
        // The rest is the tutorial close button's flow: isAdShowing false, the plans open, the shown
        // interstitial is dropped.
        new TeutorialScreen.InterstitialCallback(screen).onAdDismissedFullScreenContent();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Goes on as a dismissed ad: the dialog closes and the plans open.
        Log.d("TAG", "The ad failed to show.");
        onAdDismissedFullScreenContent();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}
