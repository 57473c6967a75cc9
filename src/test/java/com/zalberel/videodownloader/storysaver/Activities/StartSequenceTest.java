/*
 * Tests the start sequence screen by screen, the way the launcher runs it. The flow goes from the
 * splash's language dialog to the tutorial slides, then the subscription screen, then
 * MainActivity. Each step is checked by taking the next started intent with next() and building
 * that activity from it with open(). The main-looper clock is advanced explicitly, because buttons
 * wait out fixed delays and splash interstitials show one second after a loader. The "onboard"
 * preference decides whether the splash sends the user into onboarding or straight to the main
 * screen. Static ad and premium state is reset before each test, and the default locale is
 * restored after it.
 */
package com.zalberel.videodownloader.storysaver.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalberel.videodownloader.storysaver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import config.AppConfig;
import nativeads.AdManager;
import nativeads.AdManagerTest;

/** The start as the launcher runs it: splash, language, tutorial, subscription, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartSequenceTest {
    private final Locale locale = Locale.getDefault();

    @Before
    public void reset() {
        // These statics outlive activities and tests, so each test starts unpaid, with no ad
        // showing, at count 1 and with no interstitials held.
        AppConfig.isPremium = false;
        AppConfig.isAdShowing = false;
        AppConfig.adClickCount = 1;
        AdManager.splashInterstitial = null;
        AdManager.mainInterstitial = null;
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static void idleFor(long ms) {
        // Advances the looper clock by ms and runs everything due by then; 0 runs only the tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SplashScreen launchSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idleFor(0);
        return splash;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Takes the next started intent, removing it from the activity's queue, and asserts that
        // it targets the expected activity class.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idleFor(0);
        return activity;
    }

    @Test
    public void firstLaunchRunsLanguageTutorialAndSubscriptionToTheMainScreen() {
        SplashScreen splash = launchSplash();
        Dialog languages = ShadowDialog.getLatestDialog();
        assertTrue(languages.isShowing());
        View ok = languages.findViewById(R.id.ok);
        // OK waits for the inline banner, then two seconds more.
        assertEquals(View.GONE, ok.getVisibility());
        // A language must be picked and 2.5 s must pass, longer than the two-second wait, before
        // OK appears.
        languages.findViewById(R.id.german).performClick();
        idleFor(2500);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        // The saved value is the language's display label, not its code.
        assertEquals("German – Deutsch", app().getSharedPreferences("preferences", 0).getString("Language", null));
        assertTrue(splash.isFinishing());

        Intent toTutorial = next(splash, TeutorialScreen.class);
        assertEquals("splash", toTutorial.getStringExtra("key"));
        TeutorialScreen tutorial = open(TeutorialScreen.class, toTutorial);
        // The tutorial is already created under the chosen language's locale, and it has loaded a
        // splash interstitial.
        assertEquals("de", tutorial.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNotNull(AdManager.splashInterstitial);
        // Each Next waits two seconds before it acts, so the clock is advanced before every tap.
        // Three taps move the pager from slide 0 to slide 3.
        for (int page = 1; page <= 3; page++) {
            idleFor(2000);
            tutorial.binding.nextButton.performClick();
            assertEquals(page, tutorial.binding.slidesPager.getCurrentItem());
        }
        idleFor(2000);
        // Next on the last slide starts the loader. After a second the held ad runs, onboarding is
        // saved as done and the plans screen opens.
        tutorial.binding.nextButton.performClick();
        // The splash interstitial shows after a second of the loading dialog, then the plans open.
        idleFor(1000);
        assertTrue(app().getSharedPreferences("onboard", 0).getBoolean("chkonboard", false));
        assertTrue(tutorial.isFinishing());

        Intent toPlans = next(tutorial, IAP_Activity.class);
        assertEquals("splash", toPlans.getStringExtra("isHome"));
        IAP_Activity plans = open(IAP_Activity.class, toPlans);
        plans.findViewById(R.id.close).performClick();
        next(plans, MainActivity.class);
        assertTrue(plans.isFinishing());
        // Closing the plans screen moves the main ad counter from its reset value of 1 to 2.
        assertEquals(2, AppConfig.adClickCount);
    }

    @Test
    public void returningUserGoesStraightToTheMainScreen() {
        // With onboarding already marked done, the splash skips the language dialog and opens the
        // main screen with "key" set to "splash".
        app().getSharedPreferences("onboard", 0).edit().putBoolean("chkonboard", true).apply();
        SplashScreen splash = launchSplash();
        assertEquals("splash", next(splash, MainActivity.class).getStringExtra("key"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skippingTheLanguageFromTheSplashGoesOnToTheTutorial() {
        SplashScreen splash = launchSplash();
        // Skipping the language goes on to the tutorial without saving any language preference.
        ShadowDialog.getLatestDialog().findViewById(R.id.skip_btn).performClick();
        next(splash, TeutorialScreen.class);
        assertTrue(splash.isFinishing());
        assertFalse(app().getSharedPreferences("preferences", 0).contains("Language"));
    }

    @Test
    public void closingTheTutorialOnItsLastPageLeadsToPlansThatCanClose() {
        TeutorialScreen tutorial = open(TeutorialScreen.class,
                new Intent(app(), TeutorialScreen.class).putExtra("key", "splash"));
        // Slide 3 is the last slide, where close leads on to the plans rather than only finishing.
        tutorial.binding.slidesPager.setCurrentItem(3);
        tutorial.binding.closeButton.performClick();
        idleFor(0);
        assertTrue(tutorial.isFinishing());
        Intent toPlans = next(tutorial, IAP_Activity.class);
        assertEquals("splash", toPlans.getStringExtra("isHome"));
        IAP_Activity plans = open(IAP_Activity.class, toPlans);
        // With a splash interstitial held, close shows it after a second of the loader.
        new AdManager(plans).loadSplashInterstitial(AppConfig.splashAdUnitId);
        idleFor(0);
        plans.findViewById(R.id.close).performClick();
        assertNull(shadowOf(plans).getNextStartedActivity());
        idleFor(1000);
        next(plans, MainActivity.class);
        assertTrue(plans.isFinishing());
        // The shown ad is used up, and the counter ends at 2 as in the full flow.
        assertNull(AdManager.splashInterstitial);
        assertEquals(2, AppConfig.adClickCount);
    }

    @Test
    public void tutorialBackGoesToThePreviousSlideAndSkipLeadsToThePlans() {
        TeutorialScreen tutorial = open(TeutorialScreen.class,
                new Intent(app(), TeutorialScreen.class).putExtra("key", "splash"));
        idleFor(2000);
        tutorial.binding.nextButton.performClick();
        assertEquals(1, tutorial.binding.slidesPager.getCurrentItem());
        idleFor(2000);
        // Back returns to the previous slide; like Next, it is tapped after the two-second wait.
        tutorial.binding.backButton.performClick();
        assertEquals(0, tutorial.binding.slidesPager.getCurrentItem());
        tutorial.binding.skipButton.performClick();
        // Skip marks onboarding done and opens the plans with isHome "splash".
        assertTrue(app().getSharedPreferences("onboard", 0).getBoolean("chkonboard", false));
        assertTrue(tutorial.isFinishing());
        assertEquals("splash", next(tutorial, IAP_Activity.class).getStringExtra("isHome"));
    }

    @Test
    public void tutorialOpenedWithoutExtrasJustClosesOnSkip() {
        TeutorialScreen tutorial = open(TeutorialScreen.class, new Intent(app(), TeutorialScreen.class));
        // Without the "key" extra, skip only finishes; it starts nothing.
        tutorial.binding.skipButton.performClick();
        assertTrue(tutorial.isFinishing());
        assertNull(shadowOf(tutorial).getNextStartedActivity());
    }

    @Test
    public void splashAdsThatFailToShowStillLeadOn() {
        Intent fromSplash = new Intent(app(), TeutorialScreen.class).putExtra("key", "splash");
        TeutorialScreen tutorial = open(TeutorialScreen.class, fromSplash);
        // The failing ad is set after open(), so it replaces anything the tutorial loaded while it
        // was being created.
        AdManager.splashInterstitial = AdManagerTest.failingAd();
        tutorial.binding.slidesPager.setCurrentItem(3);
        tutorial.binding.closeButton.performClick();
        idleFor(0);
        assertTrue(tutorial.isFinishing());
        IAP_Activity plans = open(IAP_Activity.class, next(tutorial, IAP_Activity.class));
        AdManager.splashInterstitial = AdManagerTest.failingAd();
        plans.findViewById(R.id.close).performClick();
        // A failed show still leads on: after the loader's second, the plans screen opens main and
        // finishes.
        idleFor(1000);
        next(plans, MainActivity.class);
        assertTrue(plans.isFinishing());

        TeutorialScreen again = open(TeutorialScreen.class, fromSplash);
        AdManager.splashInterstitial = AdManagerTest.failingAd();
        again.binding.slidesPager.setCurrentItem(3);
        idleFor(2000);
        // A third round goes through Next on the last slide: after the failed show the plans open
        // and the loading dialog is no longer showing.
        again.binding.nextButton.performClick();
        idleFor(1000);
        assertTrue(again.isFinishing());
        next(again, IAP_Activity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void secondOnboardingPageOpensTheMainScreen() {
        Second_Onboard page = open(Second_Onboard.class, new Intent(app(), Second_Onboard.class));
        // The get-started button opens the main screen and finishes this page.
        page.findViewById(R.id.btn_get_started).performClick();
        next(page, MainActivity.class);
        assertTrue(page.isFinishing());
    }
}
