/*
 * On click, opens the fragment's player with a link from the API response captured when the
 * listener was built: the HD URL if the body has one, otherwise the SD URL.
 */
package app.download.dialogs;

import android.view.View;

import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

import retrofit2.Response;

public final class DownloadLinkClickListener implements View.OnClickListener {
    public final VideoDownloaderFragment.AllLinksCallback callback;
    public final Response response;
    
    public DownloadLinkClickListener(VideoDownloaderFragment.AllLinksCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }
    
    @Override
    public void onClick(View v) {
        VideoDownloaderFragment fragment = callback.fragment;
        String hdUrl = ((Resp) response.body()).getLinks().getHdUrl();
        // Only null counts as missing, so an empty HD string still wins over SD; the HD getter is
        // called twice, once to test and once for the value.
        String link = hdUrl != null ? 
            ((Resp) response.body()).getLinks().getHdUrl() :
            ((Resp) response.body()).getLinks().getSdUrl();
        fragment.openInstaPlayer(link);
    }
}
