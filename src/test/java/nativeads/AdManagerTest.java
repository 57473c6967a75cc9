/*
 * Checks that AdManager fills its static interstitial fields and puts a native ad view into a
 * given frame, and that premium users get none of them. The interstitials live in static fields
 * and the premium flag lives in AppConfig, so setUp and tearDown reset them around each test.
 * failingAd is also used by HomeScreenTest to take the path where a held interstitial cannot be
 * shown.
 */
package nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalberel.videodownloader.storysaver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own manager and frame.
     */
    private final AdManager manager = new AdManager(RuntimeEnvironment.getApplication());
    private final FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());

    /** A held interstitial that fails to show, as one can that has expired; it reports on the main thread. */
    public static InterstitialAd failingAd() {
        return new InterstitialAd() {
            // Kept so show can report the failure to whoever registered it.
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                // Posting instead of calling directly means the failure arrives only when the main
                // looper next runs, after show has returned.
                new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(0, "expired")));
            }
        };
    }

    @Before
    public void setUp() {
        AdManager.mainInterstitial = null;
        AdManager.splashInterstitial = null;
        // A placeholder child: a loaded native ad replaces it. One NativeAdView child therefore
        // means an ad was shown, and the placeholder still present means none was.
        frame.addView(new View(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        // isPremium is static and would otherwise carry into later tests.
        AppConfig.isPremium = false;
    }

    @Test
    public void loadsHoldTheInterstitialsAndPutTheNativeAdInTheFrame() {
        manager.loadMainInterstitial();
        manager.loadSplashInterstitial(AppConfig.splashAdUnitId);
        manager.loadNativeAd(AppConfig.nativeAdUnitId, frame, true);
        // The looper is run before asserting so that any posted load results are applied.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(AdManager.mainInterstitial);
        assertNotNull(AdManager.splashInterstitial);
        assertNotNull(manager.nativeAd);
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof NativeAdView);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.media_view).getVisibility());
    }

    @Test
    public void premiumUsersGetNoAds() {
        AppConfig.isPremium = true;
        manager.loadMainInterstitial();
        manager.loadSplashInterstitial(AppConfig.splashAdUnitId);
        manager.loadNativeAd(AppConfig.nativeAdUnitId, frame, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(AdManager.mainInterstitial);
        assertNull(AdManager.splashInterstitial);
        assertNull(manager.nativeAd);
        // The frame keeps only its placeholder.
        assertEquals(1, frame.getChildCount());
    }
}
