/*
 * Runnable that closes a loading dialog and shows the main interstitial with a callback nested in
 * MainActivity.
 */
package common;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

import nativeads.AdManager;

/**
 * Posted a second after the loading dialog of the Facebook tap: swaps the dialog for the main
 * interstitial, whose callback opens the Facebook link dialog.
 */
public final class AdLoadingTask implements Runnable {
    public final MainActivity activity;
    public final Dialog dialog;
    public final int kind;

    public AdLoadingTask(MainActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The dialog is dismissed here, not by the callback, so it is gone before the ad is
        // requested to show.
        dialog.dismiss();
        AdManager.show(AdManager.mainInterstitial, activity, new MainActivity.FacebookAdCallback(activity));
    }
}
