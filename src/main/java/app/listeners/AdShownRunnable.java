package app.listeners;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import config.AppConfig;
import nativeads.AdManager;

/**
 * Posted to run after the loading delay. It swaps the loader for the main interstitial, and
 * AdDismissCallback receives adDialog.
 */
public final class AdShownRunnable implements Runnable {
    public final Dialog loadingDialog;
    public final Dialog adDialog;
    public final MainActivity activity;

    public AdShownRunnable(MainActivity activity, Dialog loadingDialog, Dialog adDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.adDialog = adDialog;
    }

    @Override
    public final void run() {
        final MainActivity owner = activity;
        loadingDialog.dismiss();
        AppConfig.isAdShowing = true;
        // mainInterstitial must still be non-null when this runs, or this throws.
        AdManager.mainInterstitial.show(owner);
        AdManager.mainInterstitial.setFullScreenContentCallback(new AdDismissCallback(owner, adDialog));
    }
}
