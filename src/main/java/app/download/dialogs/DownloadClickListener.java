/*
 * Click handler for a download button whose owner is an InstaLinksCallback. It reads the
 * fragment's selectedQuality and starts a download with the matching byte size, extension, URL and
 * the title text from the sheet. It then closes the sites dialog and the bottom sheet if they are
 * showing, and opens the downloads screen.
 */
package app.download.dialogs;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

import retrofit2.Response;

public final class DownloadClickListener implements View.OnClickListener {
    public final VideoDownloaderFragment.InstaLinksCallback callback;
    public final Response<Resp> response;
    public final TextView titleView;
    public final BottomSheetDialog bottomSheet;

    public DownloadClickListener(VideoDownloaderFragment.InstaLinksCallback callback, Response<Resp> response, TextView titleView, BottomSheetDialog bottomSheet) {
        this.callback = callback;
        this.response = response;
        this.titleView = titleView;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        // Tab index 1 is stored before navigation so the downloads screen can open on that tab.
        Downloads.selectedTab = 1;

        // Example: after the audio row is chosen, selectedQuality is "audio", and the third branch
        // sends the audio byte size as text, "mp3", the audio URL and the title. A value matching
        // no branch skips the download, but the dialogs still close and navigation still happens.
        if (callback.fragment.selectedQuality == "sd") {

            callback.fragment.startFacebookDownload(response.body().getLinks().getSdSizeBytes().toString(), "mp4", response.body().getLinks().getSdUrl(), titleView.getText().toString());

        } else if (callback.fragment.selectedQuality == "hd") {

            callback.fragment.startFacebookDownload(response.body().getLinks().getHdSizeBytes().toString(), "mp4", response.body().getLinks().getHdUrl(), titleView.getText().toString());

        } else if (callback.fragment.selectedQuality == "audio") {

            callback.fragment.startFacebookDownload(response.body().getLinks().getAudioSizeBytes().toString(), "mp3", response.body().getLinks().getAudioUrl(), titleView.getText().toString());

        }

        if (callback.fragment.sitesDialog != null && callback.fragment.sitesDialog.isShowing()) {
            if (callback.fragment.videoView.isPlaying()) {
                callback.fragment.videoView.pause();
            }
            callback.fragment.sitesDialog.dismiss();
        }

        if (bottomSheet != null && bottomSheet.isShowing()) {

            bottomSheet.dismiss();
        }
        callback.fragment.navigateToDownloads();

    }
}
