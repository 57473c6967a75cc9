/*
 * Closes a dialog, shows AdManager's main interstitial, then attaches a MainActivity callback
 * chosen by kind. The two branches follow the same order of dismiss, raise isAdShowing, show and
 * attach. They differ only in the callback class.
 */
package app.listeners;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

import java.util.Objects;

import config.AppConfig;
import nativeads.AdManager;

/**
 * Closes the dialog and shows the interstitial; kind only picks the callback: video downloader for
 * 0, threads otherwise.
 */
public final class SearchOrThreadsAdRunnable implements Runnable {

  /**
   * 0 selects VideoDownloaderAdCallback. Any other value, negatives included, selects
   * ThreadsAdCallback.
   */
  public final int kind;
  public final MainActivity activity;
  public final Dialog dialog;

  public SearchOrThreadsAdRunnable(MainActivity mainActivity, Dialog dialog, int kind) {
    this.kind = kind;
    this.activity = mainActivity;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0 -> {
        // A null activity throws NullPointerException here, before anything else happens.
        Objects.requireNonNull(activity);
        // AdManager.mainInterstitial must be non-null, and isAdShowing is set before show() is
        // called.
        dialog.dismiss();
        AppConfig.isAdShowing = true;
        AdManager.mainInterstitial.show(activity);
        // The full-screen callback is set after show(), keep this order.
        AdManager.mainInterstitial.setFullScreenContentCallback(new MainActivity.VideoDownloaderAdCallback(activity));
      }
      default -> {
        Objects.requireNonNull(activity);
        dialog.dismiss();
        // The flag remains true until the attached callback clears it.
        AppConfig.isAdShowing = true;
        AdManager.mainInterstitial.show(activity);
        AdManager.mainInterstitial.setFullScreenContentCallback(new MainActivity.ThreadsAdCallback(activity));
      }
    }
  }
}
