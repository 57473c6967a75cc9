/*
 * Advances the onboarding pager on each tap, and on the last page records completion and leaves.
 * Before advancing, users who are not premium get the ad container reset and a new native ad
 * requested for the next page. On the last page, when the source is splash, a ready interstitial
 * defers the exit to a delayed task behind a loading dialog; otherwise the purchase screen opens.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;
import com.zalberel.videodownloader.storysaver.Activities.TeutorialScreen;
import com.zalberel.videodownloader.storysaver.R;

import java.util.List;

import config.AppConfig;
import helpers.DelayedTask;
import nativeads.AdManager;

public final class OnboardNextClickListener implements View.OnClickListener {

  public final TeutorialScreen screen;
  public final List pages;
  public final ConstraintLayout container;
  public final FrameLayout adFrame;

  public OnboardNextClickListener(TeutorialScreen screen, List pages,
      ConstraintLayout container, FrameLayout adFrame) {
    this.screen = screen;
    this.pages = pages;
    this.container = container;
    this.adFrame = adFrame;
  }

  @Override
  public final void onClick(View v) {
    int currentItem = screen.binding.slidesPager.getCurrentItem();
    // The last page is index size minus one: with 4 pages, index 3 finishes and indexes 0 to 2
    // advance.
    if (currentItem == pages.size() - 1) {
      // The chkonboard flag is written before any exit path, so it is saved even when the ad path
      // returns early.
      SharedPreferences.Editor editor =
          screen.getSharedPreferences("onboard", Context.MODE_PRIVATE).edit();
      editor.putBoolean("chkonboard", true);
      editor.apply();

      // Only the splash source shows an ad or opens the purchase screen.
      if ("splash".equals(screen.source)) {
        if (AdManager.splashInterstitial != null) {
          // Show a loading dialog, then hand over to the delayed task
          Dialog progressDialog = new Dialog(screen);
          progressDialog.setCancelable(false);
          progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          progressDialog.setContentView(R.layout.loading_ad);
          progressDialog.show();
          progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          screen.handler.postDelayed(new DelayedTask(screen, progressDialog, 4), 1000L);
          // Returns without calling finish; the delayed task, given the screen and the dialog,
          // runs after 1000 ms and decides what happens next.
          return;
        }
        Intent intent = new Intent(screen, IAP_Activity.class);
        intent.putExtra("isHome", "splash");
        screen.startActivity(intent);
      }
      screen.finish();
    } else {
      if (!AppConfig.isPremium) {
        screen.lockNavigationTemporarily();
        container.setVisibility(View.VISIBLE);
        // The old native ad is destroyed and both containers are emptied before the loading text
        // and ad frame are added back, so the new ad gets an empty slot.
        if (screen.nativeAdLoader.nativeAd != null) {
          screen.nativeAdLoader.nativeAd.destroy();
        }
        adFrame.removeAllViews();
        container.removeAllViews();
        container.addView(screen.binding.loadingText);
        container.addView(adFrame);

        // Load new native ad for next page
        screen.nativeAdLoader.loadNativeAd(AppConfig.nativeAdUnitId, adFrame, false);
      }

      // Change the current item to the next page
      screen.binding.slidesPager.setCurrentItem(screen.binding.slidesPager.getCurrentItem() + 1);
      // lastPosition comes from the index read before the page change, so it matches the page just
      // shown.
      screen.lastPosition[0] = currentItem + 1;
    }
  }
}
