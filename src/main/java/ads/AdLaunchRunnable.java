/*
 * Finishes the subscription screen's Close flow. When run, it shows the splash interstitial if one
 * is loaded, and otherwise skips straight to the dismissal handling. Either way AdDismissCallback,
 * built from the activity and dialog, decides what happens next.
 */
package ads;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Activities.AdDismissCallback;
import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;

import nativeads.AdManager;

/**
 * Posted one second after the subscription screen's Close opened the loading_ad dialog: shows the
 * splash interstitial over that dialog; AdDismissCallback closes it and opens the main screen when
 * the ad is dismissed.
 */
public final class AdLaunchRunnable implements Runnable {
    public final IAP_Activity activity;
    public final Dialog dialog;
    /**
     * Stored by the constructor but never read by run.
     */
    public final int kind;

    public AdLaunchRunnable(IAP_Activity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Built first so that the missing-ad path and the shown-ad path both end in the same
        // dismissal handling.
        AdDismissCallback callback = new AdDismissCallback(activity, dialog);
        // The ad may be gone since the tap; the screen then moves on at once.
        if (AdManager.splashInterstitial == null) {
            callback.onAdDismissedFullScreenContent();
            return;
        }
        AdManager.show(AdManager.splashInterstitial, activity, callback);
    }
}
