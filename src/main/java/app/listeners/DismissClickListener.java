/*
 * Dismisses its dialog on click; every kind takes the same path, so the kind value changes
 * nothing.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

  public final int kind;
  public final Dialog dialog;

  public DismissClickListener(Dialog dialog, int kind) {
    this.kind = kind;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0 -> {
        dialog.dismiss();
      }
      default -> {
        dialog.dismiss();
      }
    }
  }
}
