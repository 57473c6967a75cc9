/*
 * Runnable that shows the splash interstitial over the tutorial screen, or runs the ad's dismissal
 * callback directly when no ad is held.
 */
package helpers;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Activities.DialogAdCallback;
import com.zalberel.videodownloader.storysaver.Activities.TeutorialScreen;

import nativeads.AdManager;

/**
 * Posted one second after the tutorial's last Next opened the loading_ad dialog: shows the splash
 * interstitial over that dialog; DialogAdCallback closes it and opens the subscription screen when
 * the ad is dismissed.
 */
public final class DelayedTask implements Runnable {
    public final TeutorialScreen screen;
    public final Dialog dialog;
    public final int kind;

    public DelayedTask(TeutorialScreen screen, Dialog dialog, int kind) {
        this.screen = screen;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Built before the check, so both paths end the same way; the callback closes the loading
        // dialog, which this task never dismisses.
        DialogAdCallback callback = new DialogAdCallback(screen, dialog);
        // The ad may be gone since the tap; the screen then moves on at once.
        if (AdManager.splashInterstitial == null) {
            callback.onAdDismissedFullScreenContent();
            return;
        }
        // The tutorial screen itself is the activity the ad shows over.
        AdManager.show(AdManager.splashInterstitial, screen, callback);
    }
}
