/*
 * Fills an EditText from the clipboard on click. The field is cleared first, then set to the text
 * that MainActivity.getClipboardText returns, or left empty with a toast when that result is null.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

import java.util.Objects;

public final class PasteClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText field;

    public PasteClickListener(MainActivity mainActivity, EditText editText) {
        this.activity = mainActivity;
        this.field = editText;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        // Clearing first means a null clipboard result leaves the field empty rather than keeping
        // its old text.
        field.setText("");
        String clipboardText = mainActivity.getClipboardText(mainActivity);
        if (clipboardText != null) {
            field.setText(clipboardText);
        } else {
            Toast.makeText(mainActivity, "Text Not Copied..", Toast.LENGTH_SHORT).show();
        }
    }
}
