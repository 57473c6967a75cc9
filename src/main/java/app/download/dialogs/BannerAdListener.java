/*
 * Reacts to banner ad load events for an in-progress list screen. A failed load logs the error
 * message and hides the screen's ad container. A successful load only logs and leaves the
 * container as it is.
 */
package app.download.dialogs;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.InProgressListFragment;

public final class BannerAdListener extends AdListener {
    public final InProgressListFragment owner;
    
    public BannerAdListener(InProgressListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        Log.e("AdDebug", "Banner ad failed to load: " + error.getMessage());
        // GONE rather than INVISIBLE, so the unfilled banner also gives up the space it would take
        // in the layout.
        owner.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("AdDebug", "Banner ad loaded successfully");
    }
}
