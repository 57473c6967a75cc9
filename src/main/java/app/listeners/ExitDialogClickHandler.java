/*
 * Handles two buttons of a MainActivity dialog by action code. Code 0 calls cleanUp() on a new
 * InProgressListFragment, dismisses the dialog and closes the app's task. Any other code swaps the
 * dialog for the language chooser, first showing an interstitial when the shared click count calls
 * for one.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.InProgressListFragment;
import com.zalberel.videodownloader.storysaver.R;

import config.AppConfig;
import language.LanguageDialog;
import nativeads.AdManager;

public final class ExitDialogClickHandler implements View.OnClickListener {
  public final int action;
  public final Dialog dialog;
  public final MainActivity activity;

  public ExitDialogClickHandler(MainActivity activity, Dialog dialog, int action) {
    this.action = action;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0: {
        new InProgressListFragment().cleanUp();
        dialog.dismiss();
        activity.finishAndRemoveTask();
        activity.finishAffinity();
        activity.moveTaskToBack(false);
        return;
      }

      default: {
        int count = AppConfig.adClickCount;
        LanguageDialog languageDialog;
        // On a multiple of 3 with an ad cached, LanguageDialogAdRunnable gets both dialogs after
        // 1000 ms. This method then returns without dismissing or opening anything itself, and
        // neither pacing path changes the count.
        if (count % 3 == 0) {
          if (AdManager.mainInterstitial != null) {
            Dialog loadingDialog = new Dialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingDialog.setContentView(R.layout.loading_ad);
            loadingDialog.show();
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.handler.postDelayed(new LanguageDialogAdRunnable(activity, loadingDialog, dialog), 1000L);
            return;
          }
          dialog.dismiss();
          languageDialog = new LanguageDialog(activity, activity);
        } else {
          // At count 2 the main interstitial is preloaded, so it can be ready once the increment
          // below brings the count to 3.
          if (count == 2 && AdManager.mainInterstitial == null) {
            activity.adLoader.loadMainInterstitial();
          }
          AppConfig.adClickCount++;
          dialog.dismiss();
          languageDialog = new LanguageDialog(activity, activity);
        }
        languageDialog.showLanguageDialog();
        activity.backCallback.setEnabled(false);
        return;
      }

    }
  }
}
