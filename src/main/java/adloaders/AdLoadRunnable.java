/*
 * Runs one deferred home-screen ad load chosen by kind, casting target to match that kind. Kind 5
 * fills the fragment's native dialog container. Every other kind loads the adaptive banner for the
 * fragment held by an AllLinksCallback.
 */
package adloaders;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

import config.AppConfig;

/**
 * Posted ad loads of the home screen. Kind 5: the native ad of a site dialog, in the fragment's
 * adContainerNativeDialog. Kind 6: the inline banner of the fetchAllLinks sheet.
 */
public final class AdLoadRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public AdLoadRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 5 takes this path, so for it target must be a VideoDownloaderFragment.
        if (kind == 5) {
            VideoDownloaderFragment fragment = (VideoDownloaderFragment) target;
            fragment.adManager.loadNativeAd(AppConfig.nativeAdUnitId, fragment.adContainerNativeDialog, true);
        } else {
            // Every kind but 5 lands here, so target must then be an AllLinksCallback or the cast
            // throws ClassCastException.
            VideoDownloaderFragment.loadAdaptiveBanner(((VideoDownloaderFragment.AllLinksCallback) target).fragment);
        }
    }
}
