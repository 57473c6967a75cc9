/*
 * Click handler for the sheet's download button. It turns the fragment's selectedQuality into a
 * download request, taking the matching byte size, URL and file extension from the stored response
 * and the title from the sheet. It then closes any open dialogs and moves to the downloads screen.
 */
package app.download.dialogs;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;

import retrofit2.Response;

public final class DownloadButtonListener implements View.OnClickListener {
    public final DownloadInfoCallback callback;
    public final Response<Resp> response;
    public final TextView titleView;
    public final BottomSheetDialog bottomSheet;

    public DownloadButtonListener(DownloadInfoCallback callback, Response<Resp> response, TextView titleView, BottomSheetDialog bottomSheet) {
        this.callback = callback;
        this.response = response;
        this.titleView = titleView;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        // Set before navigating so the downloads screen can open on the tab with index 1.
        Downloads.selectedTab = 1;


        // Each branch passes the byte size as text, the extension ("mp4" for video, "mp3" for
        // audio), the URL and the shown title. Any other value starts no download, but the dialogs
        // are still dismissed and navigation still happens.
        if (callback.fragment.selectedQuality == "sd") {

            callback.fragment.startFacebookDownload(response.body().getLinks().getSdSizeBytes().toString(), "mp4", response.body().getLinks().getSdUrl(), titleView.getText().toString());

        } else if (callback.fragment.selectedQuality == "hd") {

            callback.fragment.startFacebookDownload(response.body().getLinks().getHdSizeBytes().toString(), "mp4", response.body().getLinks().getHdUrl(), titleView.getText().toString());

        } else if (callback.fragment.selectedQuality == "audio") {

            callback.fragment.startFacebookDownload(response.body().getLinks().getAudioSizeBytes().toString(), "mp3", response.body().getLinks().getAudioUrl(), titleView.getText().toString());

        }

        // The sites dialog's video is paused before that dialog is dismissed.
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
