package app.download.dialogs;

import android.view.View;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

/**
 * Mode 0 refills the URL field from the paste source. Any other mode opens the BitChute site
 * dialog.
 */
public final class UrlFieldActionListener implements View.OnClickListener {
    public final int mode;
    public final VideoDownloaderFragment fragment;

    public UrlFieldActionListener(VideoDownloaderFragment videoDownloaderFragment, int i) {
        this.mode = i;
        this.fragment = videoDownloaderFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                VideoDownloaderFragment videoDownloaderFragment = this.fragment;
                // The field is cleared first, so when getPastedLink returns null the field ends up
                // empty instead of keeping the previous URL.
                videoDownloaderFragment.binding.etSearchBar.setText("");

                String pastedLink = videoDownloaderFragment.getPastedLink();

                if(pastedLink!=null){
                    videoDownloaderFragment.binding.etSearchBar.setText(pastedLink);
                }

                return;
            default:
                VideoDownloaderFragment videoDownloaderFragment2 = this.fragment;
                videoDownloaderFragment2.showSiteDialog("BitChute");
                return;
        }
    }
}
