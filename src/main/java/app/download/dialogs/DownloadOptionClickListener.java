/*
 * Starts a download of the quality currently selected in the fragment, using sizes and URLs
 * captured when the listener was built. SD and HD are saved as mp4 and audio as mp3. The listener
 * then closes the sites dialog and the bottom sheet if they are showing, and moves to the
 * downloads screen.
 */
package app.download.dialogs;

import android.app.Dialog;
import android.view.View;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

public final class DownloadOptionClickListener implements View.OnClickListener {
    public final VideoDownloaderFragment.PythonSearchTask searchTask;
    public final String sdSize, sdUrl, fileName, hdSize, hdUrl, audioSize, audioUrl;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    
    public DownloadOptionClickListener(VideoDownloaderFragment.PythonSearchTask searchTask,
                                    String sdSize, String sdUrl, String fileName,
                                    String hdSize, String hdUrl,
                                    String audioSize, String audioUrl,
                                    com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.searchTask = searchTask;
        this.sdSize = sdSize;
        this.sdUrl = sdUrl;
        this.fileName = fileName;
        this.hdSize = hdSize;
        this.hdUrl = hdUrl;
        this.audioSize = audioSize;
        this.audioUrl = audioUrl;
        this.bottomSheet = bottomSheet;
    }
    
    @Override
    public void onClick(View v) {
        // Written to a static field shared app-wide, before the download starts and before
        // navigation.
        Downloads.selectedTab = 1;
         VideoDownloaderFragment fragment = searchTask.fragment;
        String quality = fragment.selectedQuality;
        
        // If selectedQuality matches none of the three values, no download starts, but the dialogs
        // below still close and navigation still happens.
        if (quality == "sd") {
            fragment.startFacebookDownload(sdSize, "mp4", sdUrl, fileName);
        } else if (quality == "hd") {
            fragment.startFacebookDownload(hdSize, "mp4", hdUrl, fileName);
        } else if (quality == "audio") {
            fragment.startFacebookDownload(audioSize, "mp3", audioUrl, fileName);
        }
        
        // Close dialogs
        Dialog dialog = searchTask.fragment.sitesDialog;
        // The video is paused only when the sites dialog is open, and before that dialog is
        // dismissed, so playback does not continue behind it.
        if (dialog != null && dialog.isShowing()) {
            if (searchTask.fragment.videoView.isPlaying()) {
                searchTask.fragment.videoView.pause();
            }
            searchTask.fragment.sitesDialog.dismiss();
        }
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    // Runs on every click, after both dismiss steps, whichever branch was taken above.
    searchTask.fragment.navigateToDownloads();
    }
}
