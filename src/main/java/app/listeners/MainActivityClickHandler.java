/*
 * Handles three MainActivity clicks by action code. Code 0 calls refreshHome, clearSearch and
 * requestReviewFlow behind a short loading overlay, code 1 opens the site dialog for "Instagram",
 * and any other code opens the store subscriptions page for this package. Codes 0 and 1 share the
 * ad pacing: when AppConfig.adClickCount is a multiple of 3 and a main interstitial is cached, a
 * loading dialog goes to InstagramOrRefreshAdRunnable, with mode 1 for code 0 and mode 0 for code
 * 1; otherwise the count advances.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.R;

import config.AppConfig;
import nativeads.AdManager;

public final class MainActivityClickHandler implements View.OnClickListener {
  public final int action;
  public final MainActivity activity;

  public MainActivityClickHandler(MainActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0: {
        int count = AppConfig.adClickCount;
        Handler handler;
        Runnable hideLoading;
        // Every third click shows the loaded interstitial behind a short loading dialog.
        if (count % 3 == 0) {
          if (AdManager.mainInterstitial != null) {
            Dialog dialog = new Dialog(activity);
            dialog.setCancelable(false);
            // Wrap content in width and height, applied again after show() so the shown window
            // keeps that size.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(R.layout.loading_ad);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.handler.postDelayed(new InstagramOrRefreshAdRunnable(activity, dialog, 1), 1000L);
            return;
          }
          // If no ad is cached on a pacing click, the refresh runs at once and the count stays
          // unchanged, so the next click is again a pacing click.
          activity.refreshHome();
          activity.clearSearch();
          activity.requestReviewFlow();
          // The overlay is shown here and hidden 500 ms later by a HideProgressRunnable; the two
          // branches post different shared instances, but each one sets GONE.
          MainActivity.loadingOverlay.setVisibility(View.VISIBLE);
          handler = activity.handler;
          hideLoading = HideProgressRunnable.HIDE_LOADING_CHECKED;
        } else {
          // For example, clicks at counts 1 and 2 only increment the count, and at count 2 the ad
          // also starts loading, so the click at count 3 can find it cached.
          if (count == 2 && AdManager.mainInterstitial == null) {
            activity.adLoader.loadMainInterstitial();
          }
          AppConfig.adClickCount++;
          activity.refreshHome();
          activity.clearSearch();
          activity.requestReviewFlow();
          MainActivity.loadingOverlay.setVisibility(View.VISIBLE);
          handler = activity.handler;
          hideLoading = HideProgressRunnable.HIDE_LOADING;
        }
        handler.postDelayed(hideLoading, 500L);
        return;
      }

      case 1: {
        int count = AppConfig.adClickCount;
        if (count % 3 == 0) {
          if (AdManager.mainInterstitial != null) {
            Dialog dialog = new Dialog(activity);
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(R.layout.loading_ad);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.handler.postDelayed(new InstagramOrRefreshAdRunnable(activity, dialog, 0), 1000L);
            return;
          }
        } else {
          if (count == 2 && AdManager.mainInterstitial == null) {
            activity.adLoader.loadMainInterstitial();
          }
          AppConfig.adClickCount++;
        }
        // Reached on every path except the delayed-ad one, including a pacing click with no ad
        // cached, which leaves the count unchanged.
        activity.showSiteDialog("Instagram");
        return;
      }

      default: {
        Context context = this.activity;
        try {
          // The page address carries this app's package name as its package parameter.
          context.startActivity(new Intent("android.intent.action.VIEW",
              Uri.parse("https://play.google.com/store/account/subscriptions?package="
                  + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
          // No app can open the subscriptions page.
        }
        return;
      }

    }
  }
}
