/*
 * Routes a click to one of three behaviours chosen by the action code, casting the two untyped
 * constructor arguments to whatever that branch expects. Code 0 takes a MainActivity and a Dialog,
 * code 1 takes a VideoDownloaderFragment and a platform string, and any other code takes a
 * LanguageDialog and an AlertDialog. Passing objects of the wrong type compiles, but fails with a
 * ClassCastException when the view is clicked.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import app.download.dialogs.OpenPlatformAppListener;
import config.AppConfig;
import language.LanguageDialog;
import nativeads.AdManager;

public final class DialogActionClickHandler implements View.OnClickListener {
  public final Object first;
  public final Object second;
  public final int action;

  public DialogActionClickHandler(Object first, Object second, int action) {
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
        // A splash interstitial is requested only when none is cached and the user is not premium,
        // so an ad that is already loaded is not requested again; the dialog closes either way.
        if (AdManager.splashInterstitial == null && !AppConfig.isPremium) {
          activity.adLoader.loadSplashInterstitial(AppConfig.splashAdUnitId);
        }
        dialog.dismiss();
        return;
      }

      case 1: {
        VideoDownloaderFragment fragment = (VideoDownloaderFragment) this.first;
        String platform = (String) this.second;
        // Each click builds a fresh confirm dialog from the fragment's context. Because it is not
        // cancelable, back presses and outside taps cannot close it, so only its two buttons can.
        Dialog dialog = new Dialog(fragment.getContext());
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirm);
        // btnno closes the confirm dialog; btnYes passes the platform and the dialog to
        // OpenPlatformAppListener.
        dialog.findViewById(R.id.btnno).setOnClickListener(new DismissClickListener(dialog, 1));
        dialog.findViewById(R.id.btnYes).setOnClickListener(new OpenPlatformAppListener(fragment, platform, dialog));
        dialog.show();
        // Full width, wrap-content height. The transparent background lets the layout draw its own
        // shape.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return;
      }

      default: {
        LanguageDialog languageDialog = (LanguageDialog) this.first;
        Dialog dialog = (androidx.appcompat.app.AlertDialog) this.second;
        dialog.dismiss();
        // Selection is finished only when the dialog belongs to the splash screen; on any other
        // screen the click only dismisses the dialog.
        if (languageDialog.activity instanceof SplashScreen) {
          Log.d("act", "showSelectLanguageDialog: ");
          languageDialog.finishSelection();
        }
        return;
      }

    }
  }
}
