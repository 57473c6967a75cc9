/*
 * Hides the browser's found-videos window and then asks the fragment to refresh its videos HUD,
 * whatever kind the caller passed.
 */
package app.views;

import android.view.View;

import app.browser.BrowserFragment;

/**
 * Closes the found-videos window and brings the found-videos button back.
 */
public final class FoundVideosCloseRunnable implements Runnable {
    /**
     * Only the fragment is kept. Its foundVideosWindow must be set before run().
     */
    public final BrowserFragment owner;

    /**
     * kind is not read: the close button passes 4, and a click on the button that has hidden the
     * window passes 6; both end the same way.
     */
    public FoundVideosCloseRunnable(BrowserFragment owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The opening slide keeps its end position (fillAfter), which would keep the window drawn.
        owner.foundVideosWindow.clearAnimation();
        owner.foundVideosWindow.setVisibility(View.GONE);
        // The HUD refresh comes last, after the window has already been hidden.
        owner.refreshVideosHud();
    }
}
