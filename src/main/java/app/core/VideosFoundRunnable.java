/*
 * Posted to the UI thread to show the found-videos button with a badge counting the presenter's
 * items.
 */
package app.core;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

import app.browser.BrowserFragment;

/**
 * Shows the browser's found-videos button with the number of videos found on it.
 */
public final class VideosFoundRunnable implements Runnable {
    public final BrowserFragment owner;

    /**
     * kind is not read; the browser passes 3.
     */
    public VideosFoundRunnable(BrowserFragment owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The badge is created and attached once, on the first run, and reused by later runs.
        if (owner.videosFoundBadge == null) {
            owner.videosFoundBadge = BadgeDrawable.create(owner.videosFoundHUD.getContext());
            BadgeUtils.attachBadgeDrawable(owner.videosFoundBadge, owner.videosFoundHUD);
        }
        // Counts items at run time, so posts queued together all show the latest total.
        owner.videosFoundBadge.setNumber(owner.videoWindowPresenter.items.size());
        owner.videosFoundHUD.show();
    }
}
