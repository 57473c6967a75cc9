// Stand-in only (no such class in the Google Mobile Ads SDK): what the stand-in AppOpenAd and InterstitialAd share.
// show() reports the ad shown and then dismissed, on the main thread, so the full-screen callback set on it runs.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored and nothing appears on screen, unlike the SDK.
     */
    public void show(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        handler.post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
