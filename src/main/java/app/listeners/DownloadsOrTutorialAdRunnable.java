/*
 * Closes a dialog, shows AdManager's main interstitial, then attaches a MainActivity callback
 * chosen by kind. Both branches do the same steps in the same order: dismiss, raise isAdShowing,
 * show, attach. Only the callback class differs between them.
 */
package app.listeners;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

import java.util.Objects;

import config.AppConfig;
import nativeads.AdManager;

/**
 * Closes the dialog and shows the interstitial; kind selects the callback only: downloads
 * navigation for 0, tutorial otherwise.
 */
public final class DownloadsOrTutorialAdRunnable implements Runnable {

  /**
   * 0 selects DownloadsNavAdCallback. Any other value, negatives included, selects
   * TutorialAdCallback.
   */
  public final int kind;
  public final MainActivity activity;
  public final Dialog dialog;

  public DownloadsOrTutorialAdRunnable(MainActivity mainActivity, Dialog dialog, int kind) {
    this.kind = kind;
    this.activity = mainActivity;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0 -> {
        // A missing activity throws NullPointerException here, before the dialog or the ad is
        // touched.
        Objects.requireNonNull(activity);
        // AdManager.mainInterstitial must be non-null here; isAdShowing is raised before show().
        dialog.dismiss();
        AppConfig.isAdShowing = true;
        AdManager.mainInterstitial.show(activity);
        // The callback is attached only after show() has been called.
        AdManager.mainInterstitial.setFullScreenContentCallback(new MainActivity.DownloadsNavAdCallback(activity));
      }
      default -> {
        Objects.requireNonNull(activity);
        dialog.dismiss();
        // isAdShowing stays true until the attached callback's own code resets it.
        AppConfig.isAdShowing = true;
        AdManager.mainInterstitial.show(activity);
        AdManager.mainInterstitial.setFullScreenContentCallback(new MainActivity.TutorialAdCallback(activity));
      }
    }
  }
}
