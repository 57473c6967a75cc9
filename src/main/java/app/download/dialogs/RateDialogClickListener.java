/*
 * Handles the positive button of the rating dialog and picks the action from the button's current
 * label. "Rate Us" fires a view intent. Any other label opens an email chooser with a fixed
 * subject and a body that names the device manufacturer and product. The dialog is dismissed after
 * either path.
 */
package app.download.dialogs;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;

public final class RateDialogClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;
    public final Button button;
    public final AlertDialog dialog;
    
    public RateDialogClickListener(SettingsFragment settingsFragment, Button button, AlertDialog dialog) {
        this.settingsFragment = settingsFragment;
        this.button = button;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // The label is set by the rating listener, so the star rating picks this branch only
        // through the text; trimming ignores spaces around the label.
        if (button.getText().toString().trim().equals("Rate Us")) {
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
            playStoreIntent.setData(Uri.parse(""));
            settingsFragment.startActivity(playStoreIntent);
        } else {
            // Build.MANUFACTURER and Build.PRODUCT are read from the running device, so each
            // report states which phone it came from.
            String feedbackBody = "We will resolve this issue ASAP\n" +
                        "Manufacturer: " + Build.MANUFACTURER +
                        ", Device: " + Build.PRODUCT +
                        "\n\nTell us what issue you are facing?\n\n";
            
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Downloader App");
            emailIntent.putExtra(Intent.EXTRA_TEXT, feedbackBody);
            settingsFragment.startActivity(Intent.createChooser(emailIntent, "Send Feedback."));
        }
        // Dismissed after either intent has been started, so the dialog does not stay behind the
        // chooser or the store screen.
        dialog.dismiss();
    }
}
