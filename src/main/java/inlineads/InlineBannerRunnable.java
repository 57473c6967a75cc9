/*
 * Deferred banner load: run casts target to InstaLinksCallback, so any other target type fails
 * with ClassCastException, and passes that callback's fragment to the static adaptive-banner
 * loader.
 */
package inlineads;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

/** Posted on the fetchInstaLinks sheet's banner frame (kind 5): loads its inline banner. */
public final class InlineBannerRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public InlineBannerRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VideoDownloaderFragment.loadAdaptiveBanner(((VideoDownloaderFragment.InstaLinksCallback) target).fragment);
    }
}
