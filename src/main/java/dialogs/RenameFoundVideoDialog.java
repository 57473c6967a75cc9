/*
 * Builds, fills and shows a rename dialog in the constructor and routes OK to applyName, which
 * forwards the name to the subclass's onRenamed. Being abstract, the class also leaves onDismiss,
 * which the listener interface requires, to subclasses.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.zalberel.videodownloader.storysaver.R;

import app.listeners.DialogActionListener;
import app.listeners.DownloadActionClickHandler;

/**
 * Shows at once a dialog to rename a video, filled with its current name. OK passes the new name
 * (with a time stamp) to onRenamed; Cancel only closes.
 */
public abstract class RenameFoundVideoDialog implements DialogInterface.OnDismissListener {
    public final Dialog dialog;
    public final EditText nameInput;

    /**
     * Shows the dialog before returning, so constructing an instance is enough to open it. The
     * instance itself is the dialog's dismiss listener.
     */
    public RenameFoundVideoDialog(Context context, String name) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.rename_found_video);
        nameInput = dialog.findViewById(R.id.et_video_name);
        nameInput.setText(name);
        dialog.findViewById(R.id.btn_rename_ok).setOnClickListener(new DownloadActionClickHandler(this, context, 3));
        dialog.findViewById(R.id.btn_rename_cancel).setOnClickListener(new DialogActionListener(this, 5));
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    public final void applyName(String name) {
        onRenamed(name);
    }

    public abstract void onRenamed(String name);
}
