/*
 * Handles full-screen interstitial events for VideoDownloaderFragment. When the ad appears it
 * clears AdManager.mainInterstitial. When the ad closes it clears isAdShowing, resets
 * interstitialCounter and shows the fragment's sitesDialog, so showSiteDialog must already have
 * built that dialog.
 */
package com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import config.AppConfig;

public final class InterstitialAdCallback extends FullScreenContentCallback {
    public final VideoDownloaderFragment fragment;

    public InterstitialAdCallback(VideoDownloaderFragment fragment) {
        this.fragment = fragment;
    }

    public final void onAdDismissedFullScreenContent() {

        AppConfig.isAdShowing = false;
        // A value of 1 restarts the cycle in showSiteDialog: the next two openings count up to 3,
        // and the third can show an ad again.
        AppConfig.interstitialCounter = 1;
        this.fragment.sitesDialog.show();
        Log.d("chkInter", "main dismiss");
    }

    /**
     * Goes on as after a closed ad: the flags are reset and sitesDialog is shown.
     */
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
        onAdDismissedFullScreenContent();
    }

    public final void onAdShowedFullScreenContent() {

        nativeads.AdManager.mainInterstitial = null;
        Log.d("chkInter", "main show");
    }
}
