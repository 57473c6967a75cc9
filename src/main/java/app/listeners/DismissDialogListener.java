/*
 * Closes the dialog given at construction when its view is clicked. Both branches call dismiss on
 * that same dialog, so the action value does not change the result.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Dialog mainDialog = dialog;
                mainDialog.dismiss();
                return;
            default:
                Dialog rateDialog = dialog;
                rateDialog.dismiss();
        }
    }
}
