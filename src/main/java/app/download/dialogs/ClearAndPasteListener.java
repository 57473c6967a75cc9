package app.download.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

/**
 * Performs the same clear-then-paste step as mode 0 of UrlFieldActionListener, but on whichever
 * EditText it is given.
 */
public final class ClearAndPasteListener implements View.OnClickListener {
    public final VideoDownloaderFragment fragment;
    public final EditText urlInput;

    public ClearAndPasteListener(VideoDownloaderFragment videoDownloaderFragment, EditText editText) {
        this.fragment = videoDownloaderFragment;
        this.urlInput = editText;
    }

    @Override
    public final void onClick(View view) {
        VideoDownloaderFragment videoDownloaderFragment = this.fragment;
        TextView textView = this.urlInput;
        // Clearing first means a null from getPastedLink leaves the field empty rather than
        // holding the old text.
        textView.setText("");

        String pastedLink = videoDownloaderFragment.getPastedLink();

        if(pastedLink!=null){
            textView.setText(pastedLink);
        }
    }
}
