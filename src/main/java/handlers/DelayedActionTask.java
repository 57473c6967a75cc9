/*
 * Runnable that closes a loading dialog and shows the main interstitial for a completed-download
 * row, with that row's AdCallback.
 */
package handlers;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.DownloadListFragment;

import nativeads.AdManager;

/**
 * Posted one second after the loading_ad dialog opens on a completed-download tap: closes that
 * dialog and shows the held interstitial; its AdCallback opens the player when it is dismissed.
 */
public final class DelayedActionTask implements Runnable {
    public final DownloadListFragment.CompletedItemHolder holder;
    public final Dialog dialog;
    public final int kind;

    public DelayedActionTask(DownloadListFragment.CompletedItemHolder holder, Dialog dialog, int kind) {
        this.holder = holder;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        dialog.dismiss();
        // An inner-class instance created on this holder with the qualified new; the same callback
        // serves both the ad path and the no-ad path.
        DownloadListFragment.CompletedItemHolder.AdCallback callback = holder.new AdCallback(holder);
        // The ad may be gone since the tap; the player then opens at once.
        if (AdManager.mainInterstitial == null) {
            callback.onAdDismissedFullScreenContent();
            return;
        }
        // requireActivity throws if the row's fragment was detached during the delay.
        AdManager.show(AdManager.mainInterstitial, holder.fragment.requireActivity(), callback);
    }
}
