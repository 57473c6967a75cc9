/*
 * Subclasses supply what a name does and what closing does. Building the object inflates the
 * layout, prefills the field and shows the dialog immediately.
 */
package uc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zalberel.videodownloader.storysaver.R;

/**
 * Rename prompt: shows itself on construction with the current name filled in, and hands the
 * trimmed text of the field to onNameEntered when OK is tapped.
 */
public abstract class RenameDialog implements DialogInterface.OnDismissListener {
    public final AlertDialog dialog;
    public final EditText nameInput;

    public RenameDialog(Context context, String currentName) {
        // Inflated without a parent because AlertDialog places the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null, false);
        nameInput = view.findViewById(R.id.renameInput);
        nameInput.setText(currentName);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.rename)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, which) -> onNameEntered(nameInput.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(this)
                .create();
        dialog.show();
    }

    public abstract void onNameEntered(String name);

    @Override
    public abstract void onDismiss(DialogInterface dialogInterface);
}
