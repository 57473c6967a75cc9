/*
 * Drives the home fragment of a fully set-up MainActivity under Robolectric and checks what each
 * site link leads to: the results bottom sheet, the chosen quality, the started download service
 * or player, and the toasts for bad input. A local HTTP server, built once for the class, serves
 * the video pages and media. Each test points ApiClient at the link server before the activity is
 * created. Tests type or paste a link, click through the real views, then poll with await, which
 * advances the paused main looper and also lets real time pass for socket work.
 */
package com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.net.httpserver.HttpServer;
import com.zalberel.videodownloader.storysaver.Activities.InstaPlayer;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Supplier;

import app.download.dialogs.FetchUrlListener;
import config.AppConfig;
import linkserver.LinkServer;
import nativeads.AdManager;
import nativeads.AdManagerTest;
import network.ApiClient;

/** The home screen inside MainActivity, against the link-server stand-in and pages served here. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Serves the pages chosen by path suffix (/both, /hd, /sd), the media under /m/, the /bare/
     * answer, and a 404 for any path ending in /missing; all tests share it.
     */
    private static HttpServer pages;
    private static HttpServer links;
    /**
     * Base URL of the pages server, holding the port the OS picked when binding to 0.
     */
    private static String site;
    private MainActivity activity;
    private VideoDownloaderFragment home;

    @BeforeClass
    public static void servers() throws Exception {
        // Port 0 makes the OS pick a free port, which is read back into site below.
        pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = "";
            // The /both page has a title, an HD source, an SD source and an audio track, so every
            // row of the sheet has something behind it.
            if (path.endsWith("/both")) {
                body = "<title>Cat clip</title><video><source src=\"/m/hd.mp4\" res=\"720\"><source src=\"/m/sd.mp4\" res=\"360\"></video><audio src=\"/m/a.mp3\"></audio>";
            } else if (path.endsWith("/hd")) {
                body = "<video src=\"/m/hd.mp4\"></video>";
            } else if (path.endsWith("/sd")) {
                body = "<video><source src=\"/m/sd.mp4\" label=\"360p\"></video>";
            } else if (path.startsWith("/m/")) {
                // Media files are runs of NUL chars, each one byte in UTF-8: hd.mp4 is 3,000,000
                // bytes and sd.mp4 is 1,000, so the two sizes differ.
                body = new String(new char[path.endsWith("hd.mp4") ? 3000000 : 1000]);
            } else if (path.startsWith("/bare/")) {
                body = "{\"success\":true}";
            }
            // Any unknown path still gets 200 with an empty body; only a path ending in /missing
            // gets 404.
            int status = path.endsWith("/missing") ? 404 : 200;
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A HEAD reply carries no body (-1), so the length is set by hand; a size check can
            // then learn the file's size without downloading it.
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
                exchange.sendResponseHeaders(status, -1);
            } else {
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        pages.start();
        site = "http://127.0.0.1:" + pages.getAddress().getPort();
        links = LinkServer.start(0);
    }

    @AfterClass
    public static void stop() {
        pages.stop(0);
        links.stop(0);
        // Each @Before sets this property again, so it is cleared only once all tests are done.
        System.clearProperty(ApiClient.SERVER_SETTING);
    }

    @Before
    public void openHome() {
        // This is set before the cached Retrofit instances are dropped and before the activity
        // exists, so anything built during the test uses the link server; a test may repoint it
        // afterwards, as the /bare test does.
        System.setProperty(ApiClient.SERVER_SETTING, LinkServer.baseUrl(links));
        ApiClient.instaRetrofit = null;
        ApiClient.allVideosRetrofit = null;
        // With the counter at 1, a site card opens its dialog at once; the interstitial test
        // raises it to 3 to take the ad path.
        AppConfig.interstitialCounter = 1;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_nav_host_fragment);
        // The nav host's first child fragment is the start destination, the home screen.
        home = (VideoDownloaderFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Polls up to 300 times. Each round advances the main looper by 100 ms of fake time, then
     * sleeps 50 ms of real time for the background fetches. Any value other than null or
     * Boolean.FALSE ends the wait and is returned, so a condition can return the object it found
     * or a plain true.
     */
    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        // By this point 300 rounds have passed: about 15 s of real time and 30 s of looper time.
        throw new AssertionError("timed out");
    }

    private BottomSheetDialog search(String link) throws InterruptedException {
        home.binding.etSearchBar.setText(link);
        home.binding.btnSearch.performClick();
        return sheet();
    }

    /**
     * The loading dialog is shown first, so this waits until the newest dialog is a showing bottom
     * sheet rather than taking any dialog.
     */
    private static BottomSheetDialog sheet() throws InterruptedException {
        return await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (BottomSheetDialog) ShadowDialog.getLatestDialog() : null);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String playerUrl() {
        // getNextStartedActivity consumes the recorded intent, so each test reads the player URL
        // once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstaPlayer.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("url");
    }

    private static boolean radioOn(Dialog dialog, int id) {
        // The radio state is read from the drawable resource the row's background was created
        // from.
        return shadowOf(dialog.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.ic_radio_on;
    }

    @Test
    public void instagramLinkDownloadQueuesTheChosenQualityAndOpensDownloads() throws Exception {
        BottomSheetDialog sheet = search(site + "/instagram/both");
        // hd.mp4 is 3,000,000 bytes, and 3000000 / 1048576 ≈ 2.861, shown as 2.86 MB.
        assertEquals("2.86 MB", ((TextView) sheet.findViewById(R.id.tvHDFileSize)).getText().toString());
        // The loading dialog is already closed once the sheet is showing.
        assertFalse(home.loadingDialog.isShowing());
        click(sheet, R.id.sd_select);
        click(sheet, R.id.btn_fast_download);
        // The fast download starts a service with the SD link that was picked, then moves the app
        // to the downloads screen.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(site + "/m/sd.mp4", service.getStringExtra("link"));
        assertEquals("mp4", service.getStringExtra("type"));
        assertEquals(R.id.navigation_downloads, activity.navController.getCurrentDestination().getId());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_nav_host_fragment);
        Downloads downloads = (Downloads) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Item 1 of the downloads pager is the in-progress tab, selected for the new download.
        assertEquals(1, downloads.viewPager.getCurrentItem());
        assertTrue(downloads.inProgressTab.isSelected());
    }

    @Test
    public void threadsLinkSheetChoosesAudioAndWatchOpensThePlayerOnHd() throws Exception {
        BottomSheetDialog sheet = search(site + "/threads/both");
        // The sheet's name row shows the page's <title>.
        assertEquals("Cat clip", ((TextView) sheet.findViewById(R.id.tv_name)).getText().toString());
        click(sheet, R.id.audio_select);
        assertEquals("audio", home.selectedQuality);
        // Picking audio does not change what Watch plays: the player still gets the HD link.
        click(sheet, R.id.btn_watch_video);
        assertEquals(site + "/m/hd.mp4", playerUrl());
    }

    @Test
    public void otherSitesSheetRowsSelectTheirOwnQuality() throws Exception {
        // A tiktok.com path takes the sheet used for other sites; each row click moves both the
        // radio mark and selectedQuality to that row.
        BottomSheetDialog sheet = search(site + "/tiktok.com/both");
        click(sheet, R.id.sd_select);
        click(sheet, R.id.hd_select);
        assertEquals("hd", home.selectedQuality);
        assertTrue(radioOn(sheet, R.id.img_hd));
        click(sheet, R.id.audio_select);
        assertEquals("audio", home.selectedQuality);
        assertTrue(radioOn(sheet, R.id.img_mp3));
        click(sheet, R.id.bottom_image_cancel);
        assertFalse(sheet.isShowing());
    }

    private BottomSheetDialog facebook(String page) throws InterruptedException {
        home.binding.cvFacebook.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.sitesDialog.isShowing());
        ((EditText) home.sitesDialog.findViewById(R.id.et_search_bar_dialog)).setText(site + "/facebook.com/" + page);
        click(home.sitesDialog, R.id.btn_search_dialog);
        return sheet();
    }

    @Test
    public void facebookLinkRunsThePythonFinderAndPreselectsHdWhenSdIsMissing() throws Exception {
        // The /hd page has only a video src, so HD is preselected and the SD row only shows the
        // quality_not_available toast.
        BottomSheetDialog sheet = facebook("hd");
        assertEquals("hd", home.selectedQuality);
        assertFalse(radioOn(sheet, R.id.img_sd));
        click(sheet, R.id.sd_select);
        assertEquals(activity.getString(R.string.quality_not_available), ShadowToast.getTextOfLatestToast());
        click(sheet, R.id.btn_watch_video);
        assertEquals(site + "/m/hd.mp4", playerUrl());
    }

    @Test
    public void facebookWatchFallsBackToSdWhenHdIsMissing() throws Exception {
        // The /sd page has only a labelled source, so SD is preselected and Watch plays it.
        BottomSheetDialog sheet = facebook("sd");
        assertEquals("sd", home.selectedQuality);
        click(sheet, R.id.btn_watch_video);
        assertEquals(site + "/m/sd.mp4", playerUrl());
    }

    @Test
    public void siteDialogPastesClearsAndOffersToOpenTheSite() {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("l", "https://www.instagram.com/reel/1"));
        home.binding.cvInstagram.performClick();
        Dialog dialog = home.sitesDialog;
        VideoView preview = dialog.findViewById(R.id.video_view_dialog);
        // The preview plays a raw resource, so its URI ends in that resource's id.
        assertTrue(shadowOf(preview).getVideoURIString().endsWith("/" + R.raw.insta));
        // The prepared callback is fired by hand; the dialog's listener then starts playback.
        shadowOf(preview).getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadowOf(preview).getCurrentVideoState());
        click(dialog, R.id.btn_paste_dialog);
        EditText field = dialog.findViewById(R.id.et_search_bar_dialog);
        assertEquals("https://www.instagram.com/reel/1", field.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_search_cancel).getVisibility());
        // The cancel button empties the field and hides itself.
        click(dialog, R.id.btn_search_cancel);
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_search_cancel).getVisibility());
        click(dialog, R.id.dialog_goto_platform);
        // Going to the platform asks for confirmation first; the yes button opens the site's home
        // page.
        click(ShadowDialog.getLatestDialog(), R.id.btnYes);
        assertEquals("https://www.instagram.com", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void thirdSiteDialogOpeningShowsTheHeldInterstitialFirst() {
        // At 3, with an interstitial held, opening a site dialog shows the ad first and holds back
        // the dialog.
        AppConfig.interstitialCounter = 3;
        AdManager.mainInterstitial = new InterstitialAd();
        home.binding.cvImdb.performClick();
        assertFalse(home.sitesDialog.isShowing());
        // The dialog opens only after posted work runs; the counter returns to 1 and the held ad
        // is used up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.sitesDialog.isShowing());
        assertEquals(1, AppConfig.interstitialCounter);
        assertEquals(null, AdManager.mainInterstitial);
        home.sitesDialog.dismiss();
        AppConfig.interstitialCounter = 3;
        // A held ad that fails to show still lets the dialog open, and the counter is reset the
        // same way.
        AdManager.mainInterstitial = AdManagerTest.failingAd();
        home.binding.cvImdb.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.sitesDialog.isShowing());
        assertEquals(1, AppConfig.interstitialCounter);
    }

    @Test
    public void searchRejectsEmptyAndForeignLinksAndReportsFailedFetches() throws Exception {
        // Three cases in order: an empty field, a link to a site the app does not handle, and a
        // handled link whose page answers 404.
        home.binding.btnSearch.performClick();
        assertEquals(activity.getString(R.string.enter_some_url), ShadowToast.getTextOfLatestToast());
        home.binding.etSearchBar.setText("https://example.org/video");
        home.binding.btnSearch.performClick();
        assertEquals(activity.getString(R.string.valid_url), ShadowToast.getTextOfLatestToast());
        home.binding.etSearchBar.setText(site + "/instagram/missing");
        home.binding.btnSearch.performClick();
        // The failure toast is checked only after the loading dialog closes, so the fetch has
        // finished.
        await(() -> !home.loadingDialog.isShowing());
        assertEquals(activity.getString(R.string.failed_api), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnswerWithoutLinksClosesTheLoadingDialog() throws Exception {
        // The pages server answers threads.php below /bare with a body that has no links.
        System.setProperty(ApiClient.SERVER_SETTING, site + "/bare/");
        // The property set above needs no cleanup, because the next @Before sets it back to the
        // link server.
        home.binding.etSearchBar.setText(site + "/threads/both");
        home.binding.btnSearch.performClick();
        await(() -> !home.loadingDialog.isShowing());
        assertEquals(activity.getString(R.string.failed_api), ShadowToast.getTextOfLatestToast());
    }

    private BottomSheetDialog siteSearch(String name, String link) throws InterruptedException {
        EditText field = new EditText(activity);
        field.setText(link);
        // Builds the listener the site dialogs use and fires it directly with a standalone field
        // and the site name the test gives, skipping the dialog.
        new FetchUrlListener(home, field, name).onClick(field);
        return sheet();
    }

    @Test
    public void pinterestLinkOpensItsSheetAndWatchPlaysHd() throws Exception {
        // Pinterest links also open the sheet, and Watch plays HD.
        BottomSheetDialog sheet = siteSearch("Pinterest", site + "/pin/both");
        click(sheet, R.id.btn_watch_video);
        assertEquals(site + "/m/hd.mp4", playerUrl());
    }

    @Test
    public void buzzDialogAcceptsBuzzLinks() throws Exception {
        assertTrue(siteSearch("Buzz", site + "/buzzvideo/both").isShowing());
    }
}
