/*
 * Empties the fragment's search field on click; setText("") also reaches any TextWatcher attached
 * to that field, just as typing would.
 */
package app.download.dialogs;

import android.view.View;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

public final class ClearTextClickListener implements View.OnClickListener {
    public final VideoDownloaderFragment fragment;
    
    public ClearTextClickListener(VideoDownloaderFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.searchEditText.setText("");
    }
}
