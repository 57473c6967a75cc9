/*
 * Hides the clear button (GONE) while the watched field is blank and shows it otherwise, checking
 * again on every text change.
 */
package com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

public final class SearchTextWatcher implements TextWatcher {
    public final ImageView clearButton;

    public SearchTextWatcher(ImageView clearButton) {
        this.clearButton = clearButton;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Trimming makes whitespace-only text count as empty: "  " hides the button, while " a "
        // shows it.
        int length = text.toString().trim().length();
        if (length == 0) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }
}
