/*
 * Handles taps for two actions on the downloader fragment, chosen by the mode given at
 * construction: showing one site dialog, or closing the fragment's sites dialog.
 */
package app.download.dialogs;

import android.view.View;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

public final class DialogActionListener implements View.OnClickListener {
    public final int mode;
    public final VideoDownloaderFragment fragment;

    public DialogActionListener(VideoDownloaderFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.showSiteDialog("Instagram");
                return;
            default:
                // The video is paused before the dialog is closed so playback does not continue;
                // the pause is skipped when nothing is playing.
                if (fragment.videoView.isPlaying()) {
                    fragment.videoView.pause();
                }
                fragment.sitesDialog.dismiss();
                return;
        }
    }
}
