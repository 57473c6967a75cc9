/*
 * Replaces the text of a URL field with the link the fragment reports as pasted, when there is
 * one.
 */
package app.download.dialogs;

import android.view.View;
import android.widget.EditText;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

public final class ClearAndPasteListener implements View.OnClickListener {
    public final VideoDownloaderFragment fragment;
    public final EditText urlInput;

    public ClearAndPasteListener(VideoDownloaderFragment fragment, EditText urlInput) {
        this.fragment = fragment;
        this.urlInput = urlInput;
    }

    @Override
    public final void onClick(View view) {
        // Clearing first means the field ends up empty when getPastedLink returns null, rather
        // than keeping the old text.
        urlInput.setText("");

        String pastedLink = fragment.getPastedLink();

        if(pastedLink!=null){
            urlInput.setText(pastedLink);
        }
    }
}
