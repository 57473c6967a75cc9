/*
 * Click listener with three jobs chosen by action code, casting its two constructor objects for
 * each branch. Code 0 closes a MainActivity dialog and moves to the downloads destination, using
 * the shared every-third-click interstitial pacing. Code 1 calls cleanUp() on a new
 * InProgressListFragment, goes back and closes the dialog. Any other code attaches an
 * ItemMenuListener to a PopupMenu and shows it.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.InProgressListFragment;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.DownloadListFragment;
import com.zalberel.videodownloader.storysaver.R;

import config.AppConfig;
import nativeads.AdManager;

public final class MenuActionClickHandler implements View.OnClickListener {
  public final int action;
  public final Object first;
  public final Object second;

  public MenuActionClickHandler(Object first, Object second, int action) {
    this.action = action;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0: {
        MainActivity activity = (MainActivity) this.first;
        Dialog dialog = (Dialog) this.second;
        int count = AppConfig.adClickCount;
        // Same every-third-click pacing. With an ad loaded, DialogOrDownloadsAdRunnable closes the dialog
        // and navigates after 1000 ms.
        if (count % 3 == 0) {
          if (AdManager.mainInterstitial != null) {
            Dialog loadingDialog = new Dialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingDialog.setContentView(R.layout.loading_ad);
            loadingDialog.show();
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.handler.postDelayed(new DialogOrDownloadsAdRunnable(activity, loadingDialog, dialog, 1), 1000L);
            return;
          }
        } else {
          // Same preload rule as the other handlers: at count 2 with no ad cached, loading begins
          // before the count moves to 3.
          if (count == 2 && AdManager.mainInterstitial == null) {
            activity.adLoader.loadMainInterstitial();
          }
          AppConfig.adClickCount++;
        }
        // Reached on every path that does not show an ad. popBackStack runs before navigate, so
        // the current destination is popped before downloads is pushed, and requestReviewFlow runs
        // after the navigation.
        dialog.dismiss();
        activity.navController.popBackStack();
        activity.navController.navigate(R.id.downloads, null);
        activity.requestReviewFlow();
        return;
      }

      case 1: {
        MainActivity activity = (MainActivity) this.first;
        Dialog dialog = (Dialog) this.second;
        new InProgressListFragment().cleanUp();
        activity.onBackPressed();
        dialog.dismiss();
        return;
      }
      default: {
        DownloadListFragment.CompletedItemHolder itemHolder = (DownloadListFragment.CompletedItemHolder) this.first;
        PopupMenu popupMenu = (PopupMenu) this.second;
        // The listener is set just before show(), so each click installs a fresh ItemMenuListener
        // bound to this item's holder.
        popupMenu.setOnMenuItemClickListener(itemHolder.new ItemMenuListener(itemHolder));
        popupMenu.show();
        return;
      }
    }
  }
}
