/*
 * Closes a dialog, shows AdManager's main interstitial, then attaches a MainActivity callback
 * chosen by kind. Both branches run the same sequence: dismiss, raise isAdShowing, show, attach.
 * The only difference is the callback class.
 */
package app.listeners;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

import java.util.Objects;

import config.AppConfig;
import nativeads.AdManager;

/**
 * Closes the dialog and shows the interstitial; kind only chooses the callback: Instagram for 0,
 * home refresh otherwise.
 */
public final class InstagramOrRefreshAdRunnable implements Runnable {

  /**
   * 0 selects InstagramAdCallback. Every other value, negatives included, selects
   * HomeRefreshAdCallback.
   */
  public final int kind;
  public final MainActivity activity;
  public final Dialog dialog;

  public InstagramOrRefreshAdRunnable(MainActivity mainActivity, Dialog dialog, int kind) {
    this.kind = kind;
    this.activity = mainActivity;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0 -> {
        // A null activity throws NullPointerException here, before the dialog is dismissed or the
        // ad is shown.
        Objects.requireNonNull(activity);
        // AdManager.mainInterstitial must be non-null here, and isAdShowing is raised before show().
        dialog.dismiss();
        AppConfig.isAdShowing = true;
        AdManager.mainInterstitial.show(activity);
        // The callback is attached after show() is called, not before.
        AdManager.mainInterstitial.setFullScreenContentCallback(new MainActivity.InstagramAdCallback(activity));
      }
      default -> {
        Objects.requireNonNull(activity);
        dialog.dismiss();
        // The flag stays true until the attached callback's code clears it.
        AppConfig.isAdShowing = true;
        AdManager.mainInterstitial.show(activity);
        AdManager.mainInterstitial.setFullScreenContentCallback(new MainActivity.HomeRefreshAdCallback(activity));
      }
    }
  }
}
