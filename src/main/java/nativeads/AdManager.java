/*
 * Wraps the mobile ads library. Interstitials are loaded into two static slots that any screen can
 * show through show, while an instance loads native ads into a given frame using its context.
 * Every load first checks AppConfig.isPremium and returns early, leaving the slots as they were.
 */
package nativeads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalberel.videodownloader.storysaver.R;

import config.AppConfig;

/**
 * Loads and holds the app's interstitials, and loads native ads into the screens' frames. Nothing
 * is loaded while the user is premium.
 */
public class AdManager {
    // The interstitial the main screens show on every third counted tap.
    public static InterstitialAd mainInterstitial;
    // The interstitial shown when leaving the tutorial or the subscription screen of the splash flow.
    public static InterstitialAd splashInterstitial;

    public final Context context;
    // The last native ad loaded by this manager; callers destroy it before loading the next one.
    public NativeAd nativeAd;

    public AdManager(Context context) {
        this.context = context;
    }

    // Preloads the main interstitial so that it is ready when the counter reaches an ad slot.
    public void loadMainInterstitial() {
        loadInterstitial(AppConfig.interstitialAdUnitId, ad -> mainInterstitial = ad);
    }

    public void loadSplashInterstitial(String adUnitId) {
        loadInterstitial(adUnitId, ad -> splashInterstitial = ad);
    }

    // Shows the interstitial with its callback; isAdShowing stays true until a callback resets it.
    public static void show(InterstitialAd ad, Activity activity, FullScreenContentCallback callback) {
        // The flag and the callback are both set before show, so they are in place when
        // full-screen content starts.
        AppConfig.isAdShowing = true;
        ad.setFullScreenContentCallback(callback);
        ad.show(activity);
    }

    // Hands the loaded interstitial to keep, or null when the load fails.
    private void loadInterstitial(String adUnitId, Consumer<InterstitialAd> keep) {
        if (AppConfig.isPremium) {
            return;
        }
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                keep.accept(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Failure stores null through keep, replacing any ad the slot held, so callers
                // that test the slot for null fall back to their no-ad path.
                keep.accept(null);
            }
        });
    }

    // Loads a native ad and shows it in the frame, replacing what the frame held; showMedia
    // keeps the ad's media view (the larger form).
    public void loadNativeAd(String adUnitId, FrameLayout frame, boolean showMedia) {
        if (AppConfig.isPremium) {
            return;
        }
        // The loaded-ad lambda runs only on success; a failed native load leaves the frame's
        // current content in place.
        new AdLoader.Builder(context, adUnitId).forNativeAd(ad -> {
            nativeAd = ad;
            // Inflated with the frame as parent but not attached, so the frame's layout parameters
            // apply while the view is added only after it is filled.
            NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ad_small, frame, false);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            MediaView mediaView = adView.findViewById(R.id.media_view);
            // GONE rather than INVISIBLE, so the small form takes no space for media.
            mediaView.setVisibility(showMedia ? View.VISIBLE : View.GONE);
            adView.setMediaView(mediaView);
            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            ((TextView) adView.getBodyView()).setText(ad.getBody());
            ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
            // An ad without a call to action hides the button instead of showing an empty one.
            adView.getCallToActionView().setVisibility(ad.getCallToAction() == null ? View.GONE : View.VISIBLE);
            // setNativeAd comes after the asset views are registered and filled, so the library
            // ties the ad to the registered views.
            adView.setNativeAd(ad);
            // Clearing first replaces a previous ad or placeholder instead of stacking views.
            frame.removeAllViews();
            frame.addView(adView);
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
