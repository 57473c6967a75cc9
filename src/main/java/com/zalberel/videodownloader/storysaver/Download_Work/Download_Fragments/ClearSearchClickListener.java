/*
 * Empties the given EditText on each click; showSiteDialog attaches it to the dialog's cancel
 * button, paired with SearchTextWatcher on the same field.
 */
package com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments;

import android.view.View;
import android.widget.EditText;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final EditText searchField;

    public ClearSearchClickListener(EditText searchField) {
        this.searchField = searchField;
    }

    public final void onClick(View view) {
        this.searchField.setText("");
    }
}
