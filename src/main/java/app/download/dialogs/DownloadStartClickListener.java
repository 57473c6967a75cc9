/*
 * Starts a download of the quality selected in the fragment, reading the URL and byte size from
 * the stored API response at click time. The file name comes from a text view. SD and HD map to
 * mp4 and audio to mp3. It then closes any open sites dialog and bottom sheet and navigates to the
 * downloads screen.
 */
package app.download.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

import retrofit2.Response;

public final class DownloadStartClickListener implements View.OnClickListener {
    public final VideoDownloaderFragment.AllLinksCallback callback;
    public final Response response;
    public final TextView fileNameView;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    
    public DownloadStartClickListener(VideoDownloaderFragment.AllLinksCallback callback, Response response, 
                                 TextView fileNameView, 
                                 com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.callback = callback;
        this.response = response;
        this.fileNameView = fileNameView;
        this.bottomSheet = bottomSheet;
    }
    
    @Override
    public void onClick(View v) {
        // The static tab index is set first, before any branch, so it changes even when no
        // download starts.
        Downloads.selectedTab = 1;
        
        VideoDownloaderFragment fragment = callback.fragment;
        String quality = fragment.selectedQuality;
        // The name is read when the button is clicked, so any edit made in the text view before
        // the click is used.
        String fileSize, downloadUrl, fileName = fileNameView.getText().toString();
        String extension;
        
        // An unmatched quality skips the download step, but the dialogs below still close and
        // navigation still happens.
        if (quality == "sd") {
            extension = "mp4";
            // The size for the chosen quality must be non-null, because toString is called on it;
            // a size of 1048576 is passed on as the string "1048576".
            fileSize = ((Resp) response.body()).getLinks().getSdSizeBytes().toString();
            downloadUrl = ((Resp) response.body()).getLinks().getSdUrl();
            fragment.startFacebookDownload(fileSize, extension, downloadUrl, fileName);
        } else if (quality == "hd") {
            extension = "mp4";
            fileSize = ((Resp) response.body()).getLinks().getHdSizeBytes().toString();
            downloadUrl = ((Resp) response.body()).getLinks().getHdUrl();
            fragment.startFacebookDownload(fileSize, extension, downloadUrl, fileName);
        } else if (quality == "audio") {
            extension = "mp3";
            fileSize = ((Resp) response.body()).getLinks().getAudioSizeBytes().toString();
            downloadUrl = ((Resp) response.body()).getLinks().getAudioUrl();
            fragment.startFacebookDownload(fileSize, extension, downloadUrl, fileName);
        }
        
        // Close dialogs
        Dialog dialog = callback.fragment.sitesDialog;
        // Pausing comes before the dismiss and happens only while the sites dialog is showing, so
        // the video stops when the dialog closes.
        if (dialog != null && dialog.isShowing()) {
            if (callback.fragment.videoView.isPlaying()) {
                callback.fragment.videoView.pause();
            }
            callback.fragment.sitesDialog.dismiss();
        }
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        // Navigation runs on every click, after both dismiss steps.
        callback.fragment.navigateToDownloads();
    }
}
