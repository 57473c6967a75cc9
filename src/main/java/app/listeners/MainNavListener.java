/*
 * Click handler for two MainActivity controls, sharing the global adClickCount with the other
 * navigation listeners. Opening the tutorial either shows a loading dialog and defers to a
 * runnable, when an ad slot and a loaded interstitial line up, or starts the tutorial directly.
 * The other action opens the consent form, with ResultCallback receiving the outcome.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ump.UserMessagingPlatform;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Activities.TeutorialScreen;
import com.zalberel.videodownloader.storysaver.R;
import config.AppConfig;
import nativeads.AdManager;
import gdpr.ConsentManager;

import java.util.Objects;

/**
 * Action 0 opens TeutorialScreen with a possible ad first. Every other value shows the consent
 * privacy-options form.
 */
public final class MainNavListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainNavListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MainActivity owner = activity;
                Objects.requireNonNull(owner);
                int count = AppConfig.adClickCount;
                Intent intent;
                // Every third navigation shows the interstitial when one is loaded
                if (count % 3 == 0) {
                    if (AdManager.mainInterstitial != null) {
                        Dialog loader = new Dialog(owner);
                        loader.setCancelable(false);
                        loader.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        loader.setContentView(R.layout.loading_ad);
                        loader.show();
                        loader.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The return skips starting TeutorialScreen here. DownloadsOrTutorialAdRunnable (id 1,
                        // the tutorial callback) takes over after one second.
                        owner.handler.postDelayed(new DownloadsOrTutorialAdRunnable(owner, loader, 1), 1000L);
                        return;
                    }
                    // If the count is a multiple of 3 but no interstitial is loaded, the tutorial
                    // opens without advancing the count, so the next click is again an ad slot.
                    intent = new Intent(owner, TeutorialScreen.class);
                } else {
                    // Example: a count of 2 with no loaded ad starts a preload and becomes 3, so
                    // the next click here can show that ad; a count of 4 just becomes 5.
                    if (AppConfig.adClickCount == 2 && AdManager.mainInterstitial == null) {
                        owner.adLoader.loadMainInterstitial();
                    }
                    AppConfig.adClickCount++;
                    intent = new Intent(owner, TeutorialScreen.class);
                }
                // Both direct paths mark the launch source as "main" under the extra "key".
                intent.putExtra("key", "main");
                owner.startActivity(intent);
                return;
            default:
                ConsentManager consentManager = activity.consentManager;
                // ResultCallback with action 0 receives the form's completion; consentManager
                // itself is only checked for null here, never called.
                ResultCallback callback = new ResultCallback(activity, 0);
                // A null consentManager makes this throw before the consent call.
                Objects.requireNonNull(consentManager);
                UserMessagingPlatform.showPrivacyOptionsForm(activity, callback);
        }
    }
}
