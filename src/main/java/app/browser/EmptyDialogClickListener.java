/*
 * A shared dialog button listener that does nothing, so pressing the button only closes the
 * dialog.
 */
package app.browser;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
  public static final EmptyDialogClickListener NO_OP_LISTENER;

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
  }

  static {
    NO_OP_LISTENER = new EmptyDialogClickListener();
  }
}
