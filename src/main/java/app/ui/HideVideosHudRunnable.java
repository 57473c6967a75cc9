/*
 * Hides the browser fragment's videosFoundHUD when run, holding only the fragment it acts on.
 */
package app.ui;

import app.browser.BrowserFragment;

/**
 * Hides the browser's found-videos button.
 */
public final class HideVideosHudRunnable implements Runnable {
    public final BrowserFragment owner;

    /**
     * kind is not read; the browser passes 6.
     */
    public HideVideosHudRunnable(BrowserFragment owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // owner.videosFoundHUD must already be set, and the call touches a view, so it belongs on
        // the main thread.
        owner.videosFoundHUD.hide();
    }
}
