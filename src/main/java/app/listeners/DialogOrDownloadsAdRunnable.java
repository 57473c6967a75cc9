/*
 * Runs on the UI thread after a loading dialog has shown. It closes that dialog, marks an ad as up
 * and shows an interstitial. It then attaches a callback that carries targetDialog on to the
 * dismissal handling.
 */
package app.listeners;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity.DialogAdCallback;
import config.AppConfig;
import nativeads.AdManager;

/**
 * Posted to run after the loading delay. Action 0 uses the splash interstitial and every other
 * value uses the main one.
 */
public final class DialogOrDownloadsAdRunnable implements Runnable {
    public final int action;
    public final Dialog loadingDialog;
    public final Dialog targetDialog;
    public final MainActivity activity;

    public DialogOrDownloadsAdRunnable(MainActivity activity, Dialog loadingDialog, Dialog targetDialog, int action) {
        this.action = action;
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.targetDialog = targetDialog;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // The loader is dismissed first, so it never stays up behind the ad.
                loadingDialog.dismiss();
                // Set before show so other code sees an ad as up from the moment it is requested.
                AppConfig.isAdShowing = true;
                // splashInterstitial must still be non-null when this runs, a second after it was
                // checked; otherwise this throws.
                AdManager.splashInterstitial.show(activity);
                // The callback is attached after show; DialogAdCallback receives targetDialog for
                // when the ad ends.
                AdManager.splashInterstitial.setFullScreenContentCallback(new DialogAdCallback(targetDialog));
                return;
            default:
                loadingDialog.dismiss();
                AppConfig.isAdShowing = true;
                // The same order as action 0, but on the main interstitial.
                AdManager.mainInterstitial.show(activity);
                // mainInterstitial has the same rule: it must be non-null at run time.
                AdManager.mainInterstitial.setFullScreenContentCallback(new DownloadsMenuAdCallback(activity, targetDialog));
        }
    }
}
