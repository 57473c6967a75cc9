package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.DownloadListAdapter;

/**
 * Both kinds behave the same: the dialog is dismissed and nothing else happens.
 */
public final class DismissClickListener implements View.OnClickListener {

  public final int kind;
  public final Dialog dialog;

  /**
   * The dialog must be non-null; it is dismissed on every click.
   */
  public DismissClickListener(Dialog dialog, int kind) {
    this.kind = kind;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0 -> {
        BottomNavigationView navigationView = MainActivity.mainNavView;
        dialog.dismiss();
      }
      default -> {
        int code = DownloadListAdapter.DownloadItemHolder.DEFAULT_CODE;
        dialog.dismiss();
      }
    }
  }
}
