/*
 * Chooses between the interstitial and an immediate player launch when it runs, so an ad dropped
 * during the wait is caught. The loading dialog is closed in either case.
 */
package tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zalberel.videodownloader.storysaver.Activities.InstaPlayer;

import app.browser.PlayerAdCallback;
import app.browser.VideoFoundList;
import nativeads.AdManager;

/**
 * Runs after the one-second loading dialog of a found video's Watch button: shows the held
 * interstitial, which opens the player when it closes (PlayerAdCallback), or opens the player at
 * once when the ad has gone meanwhile.
 */
public final class WatchAdRunnable implements Runnable {
    public final VideoFoundList.VideoAdapter.VideoViewHolder holder;
    public final Dialog dialog;
    public final VideoFoundList.VideoItem item;

    /**
     * kind is not used; the Watch button passes 3.
     */
    public WatchAdRunnable(VideoFoundList.VideoAdapter.VideoViewHolder holder, Dialog dialog, VideoFoundList.VideoItem item, int kind) {
        this.holder = holder;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void run() {
        // The activity comes from the list that owns the holder's adapter.
        Activity activity = holder.getOuterAdapter().getOuterList().activity;
        if (AdManager.mainInterstitial != null) {
            AdManager.show(AdManager.mainInterstitial, activity, new PlayerAdCallback(holder, item));
        } else {
            // The player receives the found video's url as the "url" extra.
            activity.startActivity(new Intent(activity, InstaPlayer.class).putExtra("url", item.url));
        }
        // Dismissed last, after the ad has been shown or the player started.
        dialog.dismiss();
    }
}
