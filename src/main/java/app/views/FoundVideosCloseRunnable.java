package app.views;

import android.view.View;

import app.browser.BrowserFragment;

/**
 * Closes the found-videos window and brings the found-videos button back.
 */
public final class FoundVideosCloseRunnable implements Runnable {
    public final BrowserFragment owner;

    /**
     * kind is the case number of the merged class this was built from: 4 for the close button and
     * 6 after a click on the button has hidden the window; both end the same way.
     */
    public FoundVideosCloseRunnable(BrowserFragment owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The opening slide keeps its end position (fillAfter), which would keep the window drawn.
        owner.foundVideosWindow.clearAnimation();
        owner.foundVideosWindow.setVisibility(View.GONE);
        owner.refreshVideosHud();
    }
}
