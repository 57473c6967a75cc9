package app.ui;

import app.browser.BrowserFragment;

/**
 * Hides the browser's found-videos button.
 */
public final class LayoutPostRunnable implements Runnable {
    public final BrowserFragment owner;

    /**
     * kind is the case number of the merged class this was built from; the browser uses one.
     */
    public LayoutPostRunnable(BrowserFragment owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.videosFoundHUD.hide();
    }
}
