/*
 * Four MainActivity actions chosen by type: opening the in-app purchase screen, opening the
 * Facebook site dialog behind the every-third-click ad gate, opening a website, and launching a
 * subscription purchase. The purchase action reads pendingFlag, which HomeClickListener sets true
 * whenever it opens the subscription dialog, to pick the monthly or yearly SKU.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.R;

import java.util.Objects;

import common.AdLoadingTask;
import config.AppConfig;
import nativeads.AdManager;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = this.target;

                Objects.requireNonNull(mainActivity);
                Intent intent = new Intent(mainActivity, IAP_Activity.class);
                // The extra isHome is sent as the String main, not as a boolean.
                intent.putExtra("isHome", "main");
                mainActivity.startActivity(intent);
                return;

            case 1:
                MainActivity adActivity = this.target;

                Objects.requireNonNull(adActivity);
                // Logs the counter as it stands before the gate reads it.
                Log.d("int_count", "fb: " + AppConfig.adClickCount);

                // Every third click waits for the interstitial ad when one is loaded
                if (AppConfig.adClickCount % 3 == 0) {
                    if (AdManager.mainInterstitial != null) {
                        Dialog dialog = new Dialog(adActivity);
                        dialog.setCancelable(false);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.setContentView(R.layout.loading_ad);
                        dialog.show();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // AdLoadingTask mode 1 takes over after one second; the site dialog is not
                        // opened in this branch.
                        adActivity.handler.postDelayed(new AdLoadingTask(adActivity, dialog, 1), 1000L);
                        return;
                    }
                } else {
                    // At 2 with no ad loaded, the ad is preloaded, then the counter moves to 3 and the
                    // next click waits for the ad.
                    if (AppConfig.adClickCount == 2 && AdManager.mainInterstitial == null) {
                        adActivity.adLoader.loadMainInterstitial();
                    }

                    StringBuilder builder = new StringBuilder("fb else: ");
                    builder.append(AppConfig.adClickCount);
                    Log.d("int_count", builder.toString());
                    // The log shows the count before the increment; e.g. it prints 1 and the
                    // counter becomes 2.
                    AppConfig.adClickCount++;
                }

                adActivity.showSiteDialog("Facebook");
                return;

            case 2:
                MainActivity linkActivity = this.target;

                Objects.requireNonNull(linkActivity);

                // Only RuntimeException is caught, which includes ActivityNotFoundException when
                // no app can open the link; the trace is printed and nothing else happens.
                try {
                    Intent siteIntent = new Intent("android.intent.action.VIEW");
                    siteIntent.setData(Uri.parse("http://website.example/"));
                    linkActivity.startActivity(siteIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                return;

            default:
                // True picks monthlySku and false yearlySku; both paths launch the purchase
                // through billingHelper with the activity as host.
                if (this.target.pendingFlag) {
                    MainActivity billingActivity = this.target;
                    billingActivity.billingHelper.launchPurchase(billingActivity, billingActivity.monthlySku);
                    return;
                }

                MainActivity billingActivity = this.target;
                billingActivity.billingHelper.launchPurchase(billingActivity, billingActivity.yearlySku);
        }
    }

    public SubscriptionClickListener(MainActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }
}
