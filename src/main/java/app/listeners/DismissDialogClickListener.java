/*
 * Click listener that dismisses the dialog it was built with; the action code picks a branch, but
 * code 0 and every other code end in the same dismiss() call.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
  public final int action;
  public final Dialog dialog;

  public DismissDialogClickListener(Dialog dialog, int action) {
    this.action = action;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        this.dialog.dismiss();
        return;

      default:
        this.dialog.dismiss();
        return;

    }
  }
}
