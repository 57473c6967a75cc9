/*
 * Handles taps on the search bar area for two actions chosen by mode: refilling the bar from the
 * pasted link, or, for any mode other than 0, showing one site dialog.
 */
package app.download.dialogs;

import android.view.View;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

public final class UrlFieldActionListener implements View.OnClickListener {
    public final int mode;
    public final VideoDownloaderFragment fragment;

    public UrlFieldActionListener(VideoDownloaderFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The bar is cleared first so that it ends up empty when getPastedLink returns
                // null, instead of keeping its previous text.
                fragment.binding.etSearchBar.setText("");

                String pastedLink = fragment.getPastedLink();

                if(pastedLink!=null){
                    fragment.binding.etSearchBar.setText(pastedLink);
                }

                return;
            default:
                this.fragment.showSiteDialog("BitChute");
                return;
        }
    }
}
