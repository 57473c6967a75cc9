/*
 * Shows the search clear button only while the search field holds something besides whitespace,
 * and updates its visibility on every text change; the before and after callbacks do nothing.
 */
package app.download.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

public final class ClearButtonTextWatcher implements TextWatcher {
    public final VideoDownloaderFragment fragment;
    
    public ClearButtonTextWatcher(VideoDownloaderFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // Trimming first means a field of only spaces counts as empty, so "   " hides the button
        // just as "" does, while " a" shows it.
        if (text.trim().length() == 0) {
            fragment.binding.btnSearchCancel.setVisibility(View.GONE);
        } else {
            fragment.binding.btnSearchCancel.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
}
