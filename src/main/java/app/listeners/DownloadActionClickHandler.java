/*
 * Dispatches clicks for four screens by action code, casting the two constructor objects for each
 * branch. Code 0 closes a MainActivity dialog after an optional splash-ad request, code 1 steps
 * through tutorial pages, code 2 plays a found video, possibly after an interstitial, and any
 * other code applies a rename. Codes 1 and 2 read and change the static counters and ad slots in
 * AppConfig and AdManager, which the other handlers here also use, so the ad pacing follows one
 * click count shared across screens.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;
import com.zalberel.videodownloader.storysaver.Activities.InstaPlayer;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Activities.TeutorialScreen;
import com.zalberel.videodownloader.storysaver.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.browser.VideoFoundList;
import config.AppConfig;
import dialogs.RenameFoundVideoDialog;
import nativeads.AdManager;
import tasks.WatchAdRunnable;

public final class DownloadActionClickHandler implements View.OnClickListener {
  public final int action;
  public final Object first;
  public final Object second;

  public DownloadActionClickHandler(Object first, Object second, int action) {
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
        if (AdManager.splashInterstitial == null && !AppConfig.isPremium) {
          activity.adLoader.loadSplashInterstitial(AppConfig.splashAdUnitId);
        }
        dialog.dismiss();
        return;
      }

      case 1: {
        TeutorialScreen screen = (TeutorialScreen) this.first;
        List pages = (List) this.second;
        // On the last page onboarding is marked done; otherwise move to the next page.
        if (screen.binding.slidesPager.getCurrentItem() == pages.size() - 1) {
          SharedPreferences.Editor editor = screen.getSharedPreferences("onboard", Context.MODE_PRIVATE).edit();
          editor.putBoolean("chkonboard", true);
          editor.apply();
          // This runs only when the tutorial was opened from the splash screen. With a cached
          // splash ad, the ad is shown, isAdShowing is set, adClickCount is reset to 1, and the
          // method returns before finish(), with InterstitialCallback set on the ad after show().
          // With no ad, IAP_Activity opens and the screen then finishes.
          if ("splash".equals(screen.source)) {
            InterstitialAd splashAd = AdManager.splashInterstitial;
            if (splashAd != null) {
              AppConfig.isAdShowing = true;
              AppConfig.adClickCount = 1;
              splashAd.show(screen);
              AdManager.splashInterstitial.setFullScreenContentCallback(new TeutorialScreen.InterstitialCallback(screen));
              return;
            }
            screen.startActivity(new Intent(screen, IAP_Activity.class).putExtra("isHome", "splash"));
          }
          screen.finish();
        } else {
          ViewPager2 viewPager = screen.binding.slidesPager;
          // With three pages, clicks on items 0 and 1 move to items 1 and 2; item 2 equals size -
          // 1 and takes the branch above instead.
          viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
        return;
      }

      case 2: {
        VideoFoundList.VideoAdapter.VideoViewHolder holder = (VideoFoundList.VideoAdapter.VideoViewHolder) this.first;
        VideoFoundList.VideoItem item = (VideoFoundList.VideoItem) this.second;
        // Same every-third-click pacing. WatchAdRunnable gets the holder, dialog and item after
        // 1000 ms.
        if (AppConfig.adClickCount % 3 == 0) {
          // When the count is a multiple of 3 (0, 3, 6…) and a main interstitial is cached,
          // playback waits for WatchAdRunnable; this branch leaves adClickCount unchanged.
          if (AdManager.mainInterstitial != null) {
            Dialog dialog = new Dialog(holder.getOuterAdapter().getOuterList().activity);
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(R.layout.loading_ad);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            new Handler(Looper.getMainLooper()).postDelayed(new WatchAdRunnable(holder, dialog, item, 3), 1000L);
          } else {
            // If no ad is ready on a pacing click, the video opens at once, and the count again
            // stays the same.
            try {
              Intent intent = new Intent(holder.getOuterAdapter().getOuterList().activity, InstaPlayer.class);
              Log.d("vurl", "streamFB: " + item.url);
              intent.putExtra("url", item.url);
              holder.getOuterAdapter().getOuterList().activity.startActivity(intent);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } else {
          try {
            Intent intent = new Intent(holder.getOuterAdapter().getOuterList().activity, InstaPlayer.class);
            Log.d("vurl", "streamFB: " + item.url);
            intent.putExtra("url", item.url);
            holder.getOuterAdapter().getOuterList().activity.startActivity(intent);
          } catch (Exception e) {
            e.printStackTrace();
          }
          // The ad is preloaded one click ahead. At count 2 the load starts, then the increment
          // makes the count 3, so the next click can find the ad.
          if (AppConfig.adClickCount == 2 && AdManager.mainInterstitial == null) {
            holder.getOuterAdapter().getOuterList().interstitialManager.loadMainInterstitial();
          }
          AppConfig.adClickCount++;
        }
        return;
      }
      default: {
        RenameFoundVideoDialog renameDialog = (RenameFoundVideoDialog) this.first;
        Context context = (Context) this.second;
        String name = renameDialog.nameInput.getText().toString();
        // An empty name shows a toast and leaves the dialog open; text made only of spaces still
        // passes this check.
        if (!renameDialog.nameInput.getText().toString().equals("")) {
          String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
          StringBuilder builder;
          // Over-long names are cut before the timestamp is appended.
          if (name.length() > 127) {
            name = name.substring(0, Math.min(name.length(), 115));
            builder = new StringBuilder();
          } else {
            builder = new StringBuilder();
          }
          renameDialog.applyName(builder.append(name).append("_").append(timestamp).toString());
          renameDialog.dialog.dismiss();
        } else {
          Toast.makeText(context, context.getString(R.string.enterText), Toast.LENGTH_SHORT).show();
        }
        return;
      }

    }
  }
}
