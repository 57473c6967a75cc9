/*
 * One Runnable for several posted jobs, chosen by kind. Target must be the type that kind expects,
 * or the cast in run throws, and any other kind does nothing.
 */
package tasks;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

import config.AppConfig;
import language.AdStatusListener;
import language.LanguageDialog;

/**
 * Posted tasks. Kind 4: the home search's Facebook link, run through the Python link finder.
 * Kind 6: the inline banner of the Python result sheet. Kind 7: the language dialog's banner.
 */
public final class ViewPostTask implements Runnable {
    public final Object target;
    public final int kind;

    public ViewPostTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                VideoDownloaderFragment fragment = (VideoDownloaderFragment) target;
                // Reads the search field when the task runs, not when it was posted, and starts
                // the fragment's inner search task with its host context.
                fragment.new PythonSearchTask(fragment.hostContext).execute(fragment.searchEditText.getText().toString());
                return;
            case 6:
                // Target here is the search task, whose fragment receives the banner.
                VideoDownloaderFragment.loadAdaptiveBanner(((VideoDownloaderFragment.PythonSearchTask) target).fragment);
                return;
            case 7:
                // The language dialog's inline banner, sized from its container once it is laid
                // out; AdStatusListener reveals OK when the banner loads or fails.
                LanguageDialog dialog = (LanguageDialog) target;
                float density = dialog.context.getResources().getDisplayMetrics().density;
                dialog.adView = new AdView(dialog.context);
                dialog.adView.setAdUnitId(AppConfig.bannerAdUnitId);
                // The container's pixel width becomes dp: for example, 1080 px at density 3.0
                // gives 360. Before layout getWidth is 0. 100 is the banner's maximum height in
                // dp.
                dialog.adView.setAdSize(AdSize.getInlineAdaptiveBannerAdSize((int) (dialog.adBannerContainer.getWidth() / density), 100));
                dialog.adView.setAdListener(new AdStatusListener(dialog));
                dialog.adBannerContainer.removeAllViews();
                dialog.adBannerContainer.addView(dialog.adView);
                dialog.adView.loadAd(new AdRequest.Builder().build());
                return;
        }
    }
}
