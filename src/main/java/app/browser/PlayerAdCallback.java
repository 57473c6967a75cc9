/*
 * Handles the full-screen lifecycle of an interstitial shown before a found video is played. When
 * the ad closes, or fails to show and is handled as closed, it clears AppConfig.isAdShowing,
 * resets the shared click counter and starts InstaPlayer with the item's url from the activity
 * reached through holder, adapter and list.
 */
package app.browser;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zalberel.videodownloader.storysaver.Activities.InstaPlayer;

import config.AppConfig;

import nativeads.AdManager;

public final  class PlayerAdCallback extends FullScreenContentCallback {
    public final VideoFoundList.VideoAdapter.VideoViewHolder holder;
    public final VideoFoundList.VideoItem item;

    public PlayerAdCallback(VideoFoundList.VideoAdapter.VideoViewHolder holder, VideoFoundList.VideoItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {

        AppConfig.isAdShowing = false;
        // Back at 1, the download button in VideoFoundList takes two plain clicks (1, then 2)
        // before it reaches the ad branch at 3 again.
        AppConfig.adClickCount = 1;

        Log.d("chkInter" ,"main dismiss");
        try{

                Intent intent = new Intent(holder.getOuterAdapter().getOuterList().activity, InstaPlayer.class);
                Log.d("vurl", "streamFB: " + item.url);
                intent.putExtra("url", item.url);
            holder.getOuterAdapter().getOuterList().activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show; the player opens as after a closed ad.
        Log.d("TAG", "The ad failed to show.");
        onAdDismissedFullScreenContent();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // The shown ad is dropped, so the null checks in VideoFoundList's download click treat no
        // ad as ready.
        AdManager.mainInterstitial = null;
        Log.d("chkInter" ,"main show");


    }
}
