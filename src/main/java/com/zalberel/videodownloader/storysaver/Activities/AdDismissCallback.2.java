package com.zalberel.videodownloader.storysaver.Activities;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import config.AppConfig;

import nativeads.AdManager;

/**
 * Same dismiss flow as DialogAdCallback but without a dialog. No isHome extra is passed and
 * adFlowStep is left unchanged.
 */
public final class AdDismissCallback extends FullScreenContentCallback {
    public final TeutorialScreen screen;
    public AdDismissCallback(TeutorialScreen screen) {
        this.screen = screen;
    }
    @Override
    public final void onAdDismissedFullScreenContent() {
        AppConfig.adShowing = false;
        Intent i = new Intent(screen, IAP_Activity.class);
        screen.startActivity(i);
        screen.finish();
        // Drops the static reference to the interstitial that was just shown.
        AdManager.splashInterstitial = null;
        Log.d("chkvalue", "The ad was dismissed." + AppConfig.adFlowStep);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Only logs; the tutorial stays open.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}
