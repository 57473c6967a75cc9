/*
 * Replaces a loading dialog with the main interstitial. It dismisses loadingDialog, marks an ad as
 * showing, shows the ad and hands exitDialog to LanguageDialogAdCallback. That callback closes
 * exitDialog and opens the language dialog when the ad ends.
 */
package app.listeners;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import config.AppConfig;
import nativeads.AdManager;

/**
 * Posted to run after the loading delay. It swaps the loader for the main interstitial, and
 * LanguageDialogAdCallback receives exitDialog.
 */
public final class LanguageDialogAdRunnable implements Runnable {
    public final Dialog loadingDialog;
    /**
     * This is not closed here. It is only handed on to the callback.
     */
    public final Dialog exitDialog;
    public final MainActivity activity;

    public LanguageDialogAdRunnable(MainActivity activity, Dialog loadingDialog, Dialog exitDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.exitDialog = exitDialog;
    }

    @Override
    public final void run() {
        loadingDialog.dismiss();
        // isAdShowing stays true until LanguageDialogAdCallback resets it on dismiss or failure.
        AppConfig.isAdShowing = true;
        // mainInterstitial must still be non-null when this runs, or this throws.
        AdManager.mainInterstitial.show(activity);
        AdManager.mainInterstitial.setFullScreenContentCallback(new LanguageDialogAdCallback(activity, exitDialog));
    }
}
