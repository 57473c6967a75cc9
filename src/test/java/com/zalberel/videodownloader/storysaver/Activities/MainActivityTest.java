/*
 * Tests MainActivity opened the way the splash opens it, with "key" set to "splash". Static app
 * state is reset before every test, because AppConfig and AdManager fields outlive each activity.
 * The helpers drive the UI and then drain the main looper, so posted navigation and dialogs have
 * happened before the asserts. They open the side-menu dialog and click an item in it, and read
 * the navigation destination and the next started intent. Many tests rely on ad pacing.
 * AppConfig.adClickCount counts menu taps. At 3, a held AdManager.mainInterstitial is shown after
 * a one-second loader, and only then does the tap act; the counter then returns to 1. Other tests
 * cover the search field, the site dialogs, billing without a store, sharing, exit, language and
 * refresh.
 */
package com.zalberel.videodownloader.storysaver.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;
import com.zalberel.videodownloader.storysaver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import config.AppConfig;
import nativeads.AdManager;
import nativeads.AdManagerTest;

/** MainActivity as the start sequence opens it: navigation, the side menu and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A fresh activity for each test, created in open().
     */
    private MainActivity activity;

    @Before
    public void open() {
        // Every test starts at the first tap of the ad cycle, not premium, with no ad showing, no
        // restore pending and no interstitials held. Without this, values left by an earlier test
        // would change which taps wait for an ad.
        AppConfig.adClickCount = 1;
        AppConfig.isPremium = false;
        AppConfig.isAdShowing = false;
        AppConfig.restoreRequested = false;
        AdManager.mainInterstitial = null;
        AdManager.splashInterstitial = null;
        activity = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key", "splash"));
    }

    private static MainActivity launch(Intent intent) {
        // setup() takes the activity through create, start and resume. The idle that follows runs
        // what those steps posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void afterLoader() {
        // Moves the looper clock a second ahead, past the loader's delay, then idles again so the
        // work that the delayed task posted also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
    }

    private void tapMenu(int id) {
        // The side menu is a dialog opened by the menu icon, so the item is looked up in the
        // latest dialog, not in the activity.
        activity.findViewById(R.id.img_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private int destination() {
        // The destination id of the activity's navigation controller, used to see which screen
        // navigation has reached.
        return activity.navController.getCurrentDestination().getId();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one,
        // or null when nothing more was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void holdAd() {
        // Loads a main interstitial through AdManager and asserts one is held, so the next tap at
        // the ad slot has an ad to show.
        new AdManager(activity).loadMainInterstitial();
        idle();
        assertNotNull(AdManager.mainInterstitial);
    }

    private Fragment screen() {
        // The navigation host's primary navigation fragment is the screen currently shown.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void bottomNavigationSwitchesScreensAndFollowsTheController() {
        BottomNavigationView nav = activity.findViewById(R.id.bottom_nav_view);
        assertEquals(R.id.videoDownloaderFragment, destination());
        nav.setSelectedItemId(R.id.navigation_downloads);
        idle();
        assertTrue(screen() instanceof Downloads);
        nav.setSelectedItemId(R.id.settingsFragment);
        idle();
        assertEquals(R.id.settingsFragment, destination());
        // Navigating the controller by R.id.downloads ends on the navigation_downloads
        // destination. The bottom bar must then check the matching item, so the bar follows the
        // controller and not only the other way round.
        activity.navController.navigate(R.id.downloads, null);
        idle();
        assertEquals(R.id.navigation_downloads, destination());
        assertTrue(nav.getMenu().findItem(R.id.navigation_downloads).isChecked());
    }

    @Test
    public void everyThirdMenuNavigationShowsTheHeldInterstitialFirst() {
        tapMenu(R.id.menu_downloads);
        assertEquals(R.id.navigation_downloads, destination());
        tapMenu(R.id.menu_home);
        assertEquals(R.id.videoDownloaderFragment, destination());
        // Traced counts: the downloads tap acts at once at count 1 and moves it to 2, and the home
        // tap moves it to 3. By now an interstitial has been loaded and is held, so the next tap
        // is an ad slot.
        assertEquals(3, AppConfig.adClickCount);
        assertNotNull(AdManager.mainInterstitial);
        tapMenu(R.id.menu_downloads);
        // At the slot the tap does not navigate at once; the screen stays on home until the
        // loader's second has passed and the ad has run.
        assertEquals(R.id.videoDownloaderFragment, destination());
        afterLoader();
        assertEquals(R.id.navigation_downloads, destination());
        // After the ad the counter is back at 1, the showing flag is cleared and the held
        // interstitial has been used up.
        assertEquals(1, AppConfig.adClickCount);
        assertFalse(AppConfig.isAdShowing);
        assertNull(AdManager.mainInterstitial);
    }

    @Test
    public void anAdSlotWithoutAnAdActsAtOnceAndKeepsTheSlot() {
        // Count 3 with no interstitial held: the tap opens its dialog at once, and the counter
        // stays at 3, so the next tap is still an ad slot.
        AppConfig.adClickCount = 3;
        tapMenu(R.id.menu_instagram);
        assertEquals("Instagram", siteTitle());
        assertEquals(3, AppConfig.adClickCount);
    }

    private String siteTitle() {
        return ((TextView) latest().findViewById(R.id.tv_site_title)).getText().toString();
    }

    private void atAnAdSlot(int menuId) {
        // Puts the next tap at the ad slot with a loaded interstitial held, then taps the given
        // menu item.
        AppConfig.adClickCount = 3;
        holdAd();
        tapMenu(menuId);
    }

    private void atAFailingAdSlot(int menuId) {
        AppConfig.adClickCount = 3;
        // Same slot, but the held interstitial is AdManagerTest.failingAd(), so the path where the
        // ad cannot be shown is taken.
        AdManager.mainInterstitial = AdManagerTest.failingAd();
        tapMenu(menuId);
    }

    // The ad shows a second after the loader; its callback clears the flag and the counter.
    private void afterTheAd() {
        afterLoader();
        assertEquals(1, AppConfig.adClickCount);
        assertFalse(AppConfig.isAdShowing);
    }

    @Test
    public void aHeldAdThatFailsToShowStillLetsTheTapAct() {
        // Each round sets the counter back to 3, because the failed show still resets it to 1. The
        // tap's own action must still run: navigation for downloads and home, and the language
        // dialog with its radio group.
        atAFailingAdSlot(R.id.menu_downloads);
        afterTheAd();
        assertEquals(R.id.navigation_downloads, destination());
        atAFailingAdSlot(R.id.menu_home);
        afterTheAd();
        assertEquals(R.id.videoDownloaderFragment, destination());
        atAFailingAdSlot(R.id.menu_language);
        afterTheAd();
        assertNotNull(latest().findViewById(R.id.radioGroup));
    }

    private void goToDownloads() {
        // Uses the static bottom bar to leave the home screen, so that a later home or refresh
        // action can be seen bringing the app back to it.
        MainActivity.mainNavView.setSelectedItemId(R.id.navigation_downloads);
        idle();
    }

    @Test
    public void eachPacedTapDoesItsOwnActionAfterTheAd() {
        atAnAdSlot(R.id.menu_tutorial);
        // The tutorial is not started while the ad is pending; the intent appears only after the
        // ad.
        assertNull(started());
        afterTheAd();
        Intent tutorial = started();
        assertEquals(TeutorialScreen.class.getName(), tutorial.getComponent().getClassName());
        // From the menu the tutorial gets "main" as its key, unlike the "splash" key the start
        // sequence passes.
        assertEquals("main", tutorial.getStringExtra("key"));
        atAnAdSlot(R.id.menu_threads);
        afterTheAd();
        assertEquals("Threads", siteTitle());
        atAnAdSlot(R.id.menu_facebook);
        afterTheAd();
        assertEquals("Facebook", siteTitle());
        atAnAdSlot(R.id.menu_instagram);
        afterTheAd();
        assertEquals("Instagram", siteTitle());
        atAnAdSlot(R.id.menu_language);
        afterTheAd();
        assertNotNull(latest().findViewById(R.id.radioGroup));
        goToDownloads();
        atAnAdSlot(R.id.menu_home);
        afterTheAd();
        assertEquals(R.id.videoDownloaderFragment, destination());
        goToDownloads();
        atAnAdSlot(R.id.menu_refresh);
        // Refresh is paced too: the loading overlay stays hidden until the ad has run, then shows,
        // and the screen returns to home.
        assertEquals(View.GONE, MainActivity.loadingOverlay.getVisibility());
        afterTheAd();
        assertEquals(View.VISIBLE, MainActivity.loadingOverlay.getVisibility());
        assertEquals(R.id.videoDownloaderFragment, destination());
        AppConfig.adClickCount = 3;
        holdAd();
        // The search icon goes through the same pacing as the menu items: the search layout opens
        // only after the ad.
        activity.findViewById(R.id.img_search).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.search_layout).getVisibility());
        afterTheAd();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_layout).getVisibility());
    }

    @Test
    public void siteDialogSearchesOnlyItsPlatformsLinks() {
        tapMenu(R.id.menu_facebook);
        Dialog site = latest();
        EditText link = site.findViewById(R.id.et_site_link);
        // With an empty field the search button only shows the enter_some_url toast.
        click(site, R.id.btn_site_search);
        assertEquals(activity.getString(R.string.enter_some_url), ShadowToast.getTextOfLatestToast());
        // A link for a different site than the dialog's is refused with the valid_url toast, and
        // the dialog stays open.
        link.setText("https://www.instagram.com/p/1");
        click(site, R.id.btn_site_search);
        assertEquals(activity.getString(R.string.valid_url), ShadowToast.getTextOfLatestToast());
        assertTrue(site.isShowing());
        link.setText("https://www.facebook.com/watch/1");
        click(site, R.id.btn_site_search);
        // A matching link closes the dialog, copies the link into the main search field and adds
        // the fragment tagged "browser".
        assertFalse(site.isShowing());
        assertEquals("https://www.facebook.com/watch/1", activity.searchEditText.getText().toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("browser"));
    }

    @Test
    public void openAppAsksFirstThenFallsBackToTheSite() {
        tapMenu(R.id.menu_instagram);
        click(latest(), R.id.tv_site_open_app);
        Dialog confirm = latest();
        // Open-app first asks for confirmation. Confirming starts a view intent whose data is the
        // site's web address.
        click(confirm, R.id.btnYes);
        assertFalse(confirm.isShowing());
        assertEquals("https://www.instagram.com", started().getDataString());
    }

    @Test
    public void pasteFillsTheSearchFieldAndClearEmptiesIt() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.findViewById(R.id.img_search).performClick();
        activity.findViewById(R.id.img_paste).performClick();
        // With an empty clipboard, paste only shows the toast and leaves the field alone.
        assertEquals("Text Not Copied..", ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://x.com/a/status/1"));
        activity.findViewById(R.id.img_paste).performClick();
        assertEquals("https://x.com/a/status/1", activity.searchEditText.getText().toString());
        // The clear button shows only while the field has text, and clearing the text hides it
        // again.
        assertEquals(View.VISIBLE, activity.clearSearchButton.getVisibility());
        activity.clearSearchButton.performClick();
        assertEquals("", activity.searchEditText.getText().toString());
        assertEquals(View.GONE, activity.clearSearchButton.getVisibility());
    }

    @Test
    public void searchScreenListsHistoryDeletesItAndClosesOnBack() {
        ContentValues page = new ContentValues();
        page.put("title", "a");
        page.put("link", "https://a.example/");
        // Rows are inserted straight into the history table, with its title, link and time
        // columns, so the search screen has one entry to list when it opens.
        page.put("time", "2024 01 01 00 00 00 000");
        activity.historyDatabase.db.insert("visited_pages", null, page);
        activity.findViewById(R.id.img_search).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_layout).getVisibility());
        assertEquals(1, activity.recentList.getAdapter().getItemCount());
        activity.findViewById(R.id.tv_delete_history).performClick();
        // Deleting goes through a confirmation dialog; after it the list is empty and the
        // empty-history hint shows.
        click(latest(), R.id.btndelete);
        assertEquals(0, activity.recentList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.historyHintText.getVisibility());
        // While the search layout is open, back closes the layout and does not finish the
        // activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.search_layout).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void premiumDialogPicksAPlanButBuysNothingWithoutTheStore() {
        activity.findViewById(R.id.img_premium).performClick();
        Dialog premium = latest();
        // Opening the premium dialog sets pendingFlag, and choosing the yearly plan clears it.
        assertTrue(activity.pendingFlag);
        click(premium, R.id.pricing_yearly);
        assertFalse(activity.pendingFlag);
        click(premium, R.id.tv_continue);
        // Continue does not grant premium here, because there is no billing connection under
        // Robolectric.
        assertFalse(AppConfig.isPremium);
        click(premium, R.id.manage);
        // Manage opens the store's subscriptions page for this app's package.
        assertEquals("https://play.google.com/store/account/subscriptions?package=" + activity.getPackageName(), started().getDataString());
        click(premium, R.id.close);
        assertFalse(premium.isShowing());
    }

    @Test
    public void restoreWithoutTheStoreSaysSoAndGrantsNothing() {
        tapMenu(R.id.menu_restore);
        idle();
        // Restore without a billing connection shows the billing_unavailable toast. Neither the
        // static premium flag nor the saved purchase preference is set.
        assertEquals(activity.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.isPremium);
        assertFalse(activity.getSharedPreferences("InAppPurchased", 0).getBoolean("isPremiumPurchase", false));
    }

    @Test
    public void subscriptionScreenOpensFromTheMenuAsMain() {
        tapMenu(R.id.menu_premium);
        Intent iap = started();
        assertEquals(IAP_Activity.class.getName(), iap.getComponent().getClassName());
        // From the menu the subscription screen gets "main" as isHome; the start sequence passes
        // "splash".
        assertEquals("main", iap.getStringExtra("isHome"));
    }

    @Test
    public void privacyPolicyAndPrivacyOptions() {
        tapMenu(R.id.menu_privacy_policy);
        Dialog policy = latest();
        click(policy, R.id.privacy_policy);
        assertEquals("http://website.example/", started().getDataString());
        click(policy, R.id.agree);
        assertFalse(policy.isShowing());
        tapMenu(R.id.menu_privacy_options);
        // The privacy-options item must not produce any toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareAndTheOtherAppsStorePages() {
        tapMenu(R.id.menu_share);
        // Share starts a chooser; the ACTION_SEND intent is read from the chooser's EXTRA_INTENT
        // extra.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the trimmed share_txt string, a space, and then an https link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_txt).trim() + " https://"));
        tapMenu(R.id.menu_other_app);
        assertTrue(started().getDataString().endsWith("id=com.example.otherapp"));
        // Opening the other app's store page also sets skipNextAppOpenAd.
        assertTrue(AppConfig.skipNextAppOpenAd);
        tapMenu(R.id.menu_cast_app);
        assertTrue(started().getDataString().endsWith("id=com.example.castapp"));
        tapMenu(R.id.menu_more_apps);
        assertTrue(started().getDataString().contains("/store/apps/developer?id="));
    }

    @Test
    public void exitAsksWhileADownloadRuns() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, DownloadManager.class);
        // A DownloadManager service listed as running makes the exit button ask first, instead of
        // leaving at once.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        activity.findViewById(R.id.img_search_back).performClick();
        Dialog exit = latest();
        // Continue dismisses the dialog and keeps the activity; exit finishes it.
        click(exit, R.id.btncontinueoutside);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.img_search_back).performClick();
        click(latest(), R.id.btnexitoutside);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageChosenFromTheMenuIsSavedAndAppliedToTheReopenedScreen() {
        // Applying a language changes the JVM's default locale, so it is saved here and put back
        // in finally, or later tests would run in Vietnamese.
        Locale locale = Locale.getDefault();
        try {
            tapMenu(R.id.menu_language);
            Dialog languages = latest();
            click(languages, R.id.vietnamese);
            click(languages, R.id.ok);
            assertEquals("vi", activity.getSharedPreferences("preferences", 0).getString("LanguageCode", null));
            assertTrue(activity.isFinishing());
            // Choosing a language saves its code, finishes the activity and starts it again.
            // Launching that started intent shows the saved locale applied to the new screen's
            // resources.
            MainActivity reopened = launch(started());
            assertEquals("vi", reopened.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void refreshShowsTheOverlayBriefly() {
        tapMenu(R.id.menu_refresh);
        assertEquals(View.VISIBLE, MainActivity.loadingOverlay.getVisibility());
        // The overlay hides again within half a second, and the screen stays on home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, MainActivity.loadingOverlay.getVisibility());
        assertEquals(R.id.videoDownloaderFragment, destination());
    }

    @Test
    public void aSharedLinkOpensAtOnceAndHomeStartsANormalLaunch() {
        // A link shared from another app opens the browser fragment at once and marks the launch
        // as not normal.
        Intent share = new Intent(Intent.ACTION_SEND).setClass(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Intent.EXTRA_TEXT, "www.instagram.com/p/2");
        MainActivity shared = launch(share);
        assertFalse(shared.isNormalLaunch);
        assertNotNull(shared.getSupportFragmentManager().findFragmentByTag("browser"));
        shared.findViewById(R.id.img_search_back).performClick();
        idle();
        assertTrue(shared.isFinishing());
        // Back from a shared-link launch finishes this instance and starts MainActivity afresh for
        // an ordinary launch.
        assertEquals(MainActivity.class.getName(), shadowOf(shared).getNextStartedActivity().getComponent().getClassName());
    }
}
