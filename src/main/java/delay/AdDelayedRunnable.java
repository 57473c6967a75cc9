/*
 * Runnable that closes a loading dialog and shows the main interstitial with a callback that holds
 * a second dialog.
 */
package delay;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

import app.listeners.HomeMenuAdCallback;
import nativeads.AdManager;

/**
 * Posted a second after the loading dialog of the menu's home entry: swaps the loader for the
 * main interstitial; HomeMenuAdCallback then closes the menu and goes home.
 */
public final class AdDelayedRunnable implements Runnable {
    public final MainActivity activity;
    public final Dialog loadingDialog;
    public final Dialog dialog;
    public final int kind;

    public AdDelayedRunnable(MainActivity activity, Dialog loadingDialog, Dialog dialog, int kind) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only loadingDialog closes here; dialog is just handed to the callback and stays open
        // until the callback acts.
        loadingDialog.dismiss();
        AdManager.show(AdManager.mainInterstitial, activity, new HomeMenuAdCallback(activity, dialog));
    }
}
