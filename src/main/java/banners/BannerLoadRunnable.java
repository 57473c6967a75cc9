/*
 * Builds a fresh AdView for VideoDownloaderFragment's banner frame, sized to the frame's width in
 * dp, and starts loading it. It replaces whatever the frame held and stores the new view in
 * fragment.mAdView. If the load fails, bannerRow is hidden.
 */
package banners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

import config.AppConfig;

/**
 * Posted on the home banner frame (kind 5): loads an anchored adaptive banner as wide as the frame
 * into it; the banner row is hidden when no ad loads.
 */
public final class BannerLoadRunnable implements Runnable {
    public final Object target;
    /**
     * Stored but never read by run(). target must be a VideoDownloaderFragment, or the cast in
     * run() throws.
     */
    public final int kind;

    public BannerLoadRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VideoDownloaderFragment fragment = (VideoDownloaderFragment) target;
        // A null context means the fragment is detached. The getResources and AdView calls below
        // both need one, so the run ends here.
        if (fragment.getContext() == null) {
            return;
        }
        float density = fragment.getResources().getDisplayMetrics().density;
        int width = fragment.bannerFrame.getWidth();
        // The width is 0 before the frame has been laid out, so the screen width is used in its
        // place.
        if (width == 0) {
            width = fragment.getResources().getDisplayMetrics().widthPixels;
        }
        fragment.mAdView = new AdView(fragment.getContext());
        fragment.mAdView.setAdUnitId(AppConfig.bannerAdUnitId);
        // The size API takes dp. A 1080 px frame at density 2.75 gives (int)(1080 / 2.75) = 392.
        fragment.mAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(fragment.getContext(), (int) (width / density)));
        fragment.mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                fragment.bannerRow.setVisibility(View.GONE);
            }
        });
        // Old children are removed first, so repeated runs leave a single banner in the frame.
        fragment.bannerFrame.removeAllViews();
        fragment.bannerFrame.addView(fragment.mAdView);
        fragment.mAdView.loadAd(new AdRequest.Builder().build());
    }
}
