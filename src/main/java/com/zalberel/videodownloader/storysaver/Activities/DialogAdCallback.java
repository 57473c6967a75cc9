package com.zalberel.videodownloader.storysaver.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import config.AppConfig;

import nativeads.AdManager;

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
        AppConfig.isAdShowing = false;
        AppConfig.adClickCount =2;
        dialog.dismiss();
        Intent i = new Intent(screen, IAP_Activity.class);
        i.putExtra("isHome", "splash");
        screen.startActivity(i);
        screen.finish();
        // Drops the static reference to the interstitial that was just shown.
        AdManager.splashInterstitial = null;
        Log.d("chkvalue", "The ad was dismissed." + AppConfig.adClickCount);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Only logs; the dialog stays open and no navigation happens.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}
