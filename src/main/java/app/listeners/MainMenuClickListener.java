/*
 * Three MainActivity menu actions chosen by type: opening the search screen behind the
 * every-third-click ad gate, sharing an app link through a chooser, and starting a purchase
 * restore. The gate reads and advances the static AppConfig.adClickCount that other listeners use
 * too, so clicks across screens count toward one cycle.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.R;

import java.util.Objects;

import billing.DialogDelayTask;
import config.AppConfig;
import nativeads.AdManager;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Every third click waits for the interstitial ad when one is loaded
                if (AppConfig.adClickCount % 3 == 0) {
                    if (AdManager.mainInterstitial != null) {
                        Dialog dialog = new Dialog(this.target);
                        dialog.setCancelable(false);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.setContentView(R.layout.loading_ad);
                        dialog.show();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // With an ad loaded the screens are not switched here; DialogDelayTask
                        // mode 3 takes the activity and dialog one second later on the activity's
                        // handler.
                        this.target.handler.postDelayed(new DialogDelayTask(this.target, dialog, 3), 1000L);
                        return;
                    }
                } else {
                    // At 2 with no ad loaded, the ad is preloaded before the counter moves to 3. The
                    // next click then waits for the ad.
                    if (AppConfig.adClickCount == 2 && AdManager.mainInterstitial == null) {
                        this.target.adLoader.loadMainInterstitial();
                    }
                    AppConfig.adClickCount++;
                }
                // Reached after a counted click and on a multiple of three with no ad; in that
                // second case the counter stays put, so the next click tests for the ad again.
                this.target.showSearchScreen();
                this.target.showVideoDownloaderFragment();
                return;

            case 1:
                MainActivity mainActivity = this.target;

                Objects.requireNonNull(mainActivity);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", mainActivity.getString(R.string.app_name));
                // The link is appended directly after share_txt, with no separator added in code.
                intent.putExtra("android.intent.extra.TEXT", mainActivity.getString(R.string.share_txt) + "https://play.google.com/store/apps/details?id=com.example.app");
                mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getString(R.string.app_name)));

                return;

            default:
                MainActivity billingActivity = this.target;
                BottomNavigationView navView = MainActivity.mainNavView;

                billingActivity.initBilling();
                // Raised after initBilling is called and never cleared in this class.
                AppConfig.restoreRequested = true;
        }
    }

    public MainMenuClickListener(MainActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }
}
