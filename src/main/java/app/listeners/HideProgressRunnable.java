/*
 * Runnable that hides MainActivity's static loadingOverlay. Two shared instances exist, for modes
 * 0 and 1, and both modes set the overlay to GONE, so either one can be posted with a delay to end
 * a loading display.
 */
package app.listeners;

import android.view.View;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

public final class HideProgressRunnable implements Runnable {
  public static final HideProgressRunnable HIDE_LOADING = new HideProgressRunnable(0);

  public static final HideProgressRunnable HIDE_LOADING_CHECKED = new HideProgressRunnable(1);
  public final int mode;

  public HideProgressRunnable(int mode) {
    this.mode = mode;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: MainActivity.loadingOverlay.setVisibility(View.GONE);
        return;
      default: MainActivity.loadingOverlay.setVisibility(View.GONE);
        return;
    }
  }
}
