/*
 * Closes the loading dialog. It then shows the shared main interstitial with a callback bound to
 * the fragment; without an ad or an attached activity, it opens the fragment's site dialog
 * directly.
 */
package interstitials;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.InterstitialAdCallback;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

import nativeads.AdManager;

/**
 * Runs a second after the "loading ad" dialog opened (kind 2): closes it and shows the held
 * interstitial, whose InterstitialAdCallback shows the site dialog once the ad is closed; with no
 * ad held any more, the site dialog is shown at once.
 */
public final class LoadingDialogRunnable implements Runnable {
    public final Object target;
    public final Dialog dialog;
    public final int kind;

    public LoadingDialogRunnable(Object target, Dialog dialog, int kind) {
        this.target = target;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VideoDownloaderFragment fragment = (VideoDownloaderFragment) target;
        // Dismiss only while still showing, so a dialog already closed elsewhere is left alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // getActivity is null once the fragment is detached, and the interstitial cannot be shown
        // without an activity, so either gap falls back to the site dialog.
        if (AdManager.mainInterstitial == null || fragment.getActivity() == null) {
            fragment.sitesDialog.show();
            return;
        }
        AdManager.show(AdManager.mainInterstitial, fragment.getActivity(), new InterstitialAdCallback(fragment));
    }
}
