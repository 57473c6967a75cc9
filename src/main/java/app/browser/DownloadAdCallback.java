/*
 * Interstitial callback for one video row. Once the ad closes or fails to show, it clears the ad
 * flag, resets pacing and starts that row's download.
 */
package app.browser;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zalberel.videodownloader.storysaver.R;

import config.AppConfig;

/**
 * Delays the download until the interstitial is closed.
 */
public final class DownloadAdCallback extends FullScreenContentCallback {
    public final VideoFoundList.VideoAdapter.VideoViewHolder holder;

    public DownloadAdCallback(VideoFoundList.VideoAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {

        // Cleared first so ads can show again even if starting the download below throws.
        AppConfig.isAdShowing = false;
        // Resets the pacing counter so the next ad comes on the third download click.
        AppConfig.adClickCount = 1;
        // Any exception from the download or from hiding the window ends in the cant_download
        // toast instead of escaping the callback.
        try{
            holder.startDownload();
            // The videos window hides only after startDownload returns; if that throws, the window
            // stays open.
            holder.getOuterAdapter().getOuterList().videosWindow.setVisibility(View.GONE);
        }catch (Exception e){
            Context activity = holder.getOuterAdapter().getOuterList().activity;
            Toast.makeText(activity,activity.getApplicationContext().getString(R.string.cant_download),Toast.LENGTH_SHORT).show();

        }
            Log.d("TAG", "The ad was dismissed.");



    }

    /**
     * The download goes on as after a closed ad.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        onAdDismissedFullScreenContent();
    }

    @Override
    public final void onAdShowedFullScreenContent() {

        Log.d("TAG", "The ad was shown.");
    }
}
