/*
 * Drives the browser fragment of MainActivity under Robolectric against a local HTTP server. The
 * server logs each path with its User-Agent and answers with a small HTML page, or with a short
 * WAV body for paths ending in .mp4. Before each test a page address is typed and opened, and the
 * fragment's WebViewClient is kept, so tests can feed it resource loads, overrides and intercepts
 * directly, as WebView would. Video detection runs off the main thread, so waitFor alternates real
 * sleeps with steps of the looper clock. Static state such as AppConfig.adClickCount, the download
 * queue and the held interstitial outlives each activity, so tests reset it or set it themselves.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.sun.net.httpserver.HttpServer;
import com.zalberel.videodownloader.storysaver.Activities.InstaPlayer;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;
import com.zalberel.videodownloader.storysaver.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.history.HistoryDatabase;
import config.AppConfig;
import nativeads.AdManager;
import nativeads.AdManagerTest;
import queue.DownloadQueue;

/** The in-app browser opened from the main screen, on pages and videos served on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BrowserTest {
    /**
     * One server serves every test in the class; it is started in serve and stopped in stop.
     */
    private static HttpServer server;
    private static String site;
    /**
     * The server's handler thread adds to this list while test code streams over it, hence the
     * copy-on-write list; it is never cleared, so it holds every request made during the class.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BrowserFragment browser;
    /**
     * Captured in openTypedPage so that tests can call the fragment's callbacks without a real
     * page load.
     */
    private WebViewClient client;

    /** Half a second of silent 8 kHz mono PCM as a WAV file: media any player can read. */
    public static byte[] wav() {
        // The size is 44 header bytes plus 8000 sample bytes; at 8000 samples a second and 2 bytes
        // a sample, 8000 bytes is 0.5 s. The sample bytes are never written, so they stay zero,
        // which is silence.
        ByteBuffer b = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own first 8 bytes, so it is 44 - 8 + 8000 = 36
        // + 8000. The byte rate of 16000 is 8000 samples times 2 bytes, and the block align of 2
        // is one 16-bit mono sample.
        b.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(8000);
        return b.array();
    }

    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read into site only after
        // start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The User-Agent is logged with the path so that the player test can check which agent
            // fetched the clip.
            requests.add(path + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            boolean video = path.endsWith(".mp4");
            // Every path not ending in .mp4 gets the same small page titled Clips.
            byte[] body = video ? wav() : "<title>Clips</title>".getBytes();
            exchange.getResponseHeaders().set("Content-Type", video ? "video/mp4" : "text/html");
            // The exact body length is sent, so the client can read the response in full before
            // close.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        site = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Before
    public void openTypedPage() {
        // The ad counter is static and shared by every activity; starting each test at 1 keeps the
        // ad-gated taps from firing unless a test sets 3.
        AppConfig.adClickCount = 1;
        // The queue is a singleton that survives from test to test, so downloads queued in one
        // test would otherwise show up in the next.
        DownloadQueue.getInstance(RuntimeEnvironment.getApplication()).downloads.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_search_bar)).setText(site + "/page");
        activity.findViewById(R.id.img_go).performClick();
        // Running the posted main-thread work lets the fragment transaction started by the go
        // button commit before it is looked up by its tag.
        idle(0);
        browser = (BrowserFragment) activity.getSupportFragmentManager().findFragmentByTag("browser");
        client = shadowOf(browser.webView).getWebViewClient();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // The clock goes no faster than real time, so that the threads behind it keep up.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is 10 s of real time; if it runs out, the final assertion fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits until the player has been READY. Robolectric's AudioTrack takes the written audio as
     * played at once, so a short clip can go from READY to ENDED within one step of the clock;
     * the listener still hears each state in order.
     */
    public static void awaitReady(Player player) throws InterruptedException {
        // The list is seeded with the current state, so a player that is already READY passes even
        // though no listener call will report it.
        List<Integer> states = new ArrayList<>(Collections.singletonList(player.getPlaybackState()));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                states.add(state);
            }
        });
        waitFor(() -> states.contains(Player.STATE_READY));
    }

    private static WebResourceRequest request(String url) {
        // The request is always a top-level GET with a gesture and no headers, which is enough for
        // shouldOverrideUrlLoading and the request form of shouldInterceptRequest.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Loads two videos and a page resource, then opens the found-videos window. */
    private void findTwoVideosAndOpenList() throws InterruptedException {
        // The non-video resource goes first; the wait below also needs the server to have seen
        // /page-part, so the browser's handling of that resource is over before the list is
        // opened.
        client.onLoadResource(browser.webView, site + "/page-part");
        client.onLoadResource(browser.webView, site + "/a.mp4");
        client.onLoadResource(browser.webView, site + "/b.mp4");
        // Only the two .mp4 resources become items; /page-part does not.
        waitFor(() -> browser.videoWindowPresenter.items.size() == 2 && requests.stream().anyMatch(r -> r.startsWith("/page-part")));
        browser.videosFoundHUD.performClick();
        // The second of clock time lets the window's showing and the list's layout finish.
        idle(1000);
    }

    private View row(int position) {
        // This returns null for a row that is not laid out; the tall screen in the class config
        // leaves room for both found rows.
        return browser.videoList.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void typedPageOpensAndItsVisitIsKeptOnce() {
        // The typed address was loaded as it stands.
        assertEquals(site + "/page", shadowOf(browser.webView).getLastLoadedUrl());
        shadowOf(browser.webView).getWebChromeClient().onReceivedTitle(browser.webView, "Clips");
        // Two titles for the same link must leave one history row holding the later title, so a
        // visit is updated and never added twice.
        shadowOf(browser.webView).getWebChromeClient().onReceivedTitle(browser.webView, "Clips 2");
        try (Cursor rows = new HistoryDatabase(activity).db.rawQuery("SELECT title FROM visited_pages WHERE link = ?", new String[]{site + "/page"})) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("Clips 2", rows.getString(0));
        }
    }

    @Test
    public void restrictedSiteIsRefused() {
        // True means the WebView must not load the address; the refusal is shown as an alert with
        // the not_valid message, while the local address below is let through.
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, request("https://www.youtube.com/watch?v=1")));
        assertEquals(activity.getString(R.string.not_valid), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(client.shouldOverrideUrlLoading(browser.webView, request(site + "/next")));
    }

    @Test
    public void adsAreBlockedOnlyWhenTheSettingIsOn() {
        String ad = "https://ads.doubleclick.net/banner.js";
        // With the setting off, the string form of the call returns null, which lets the load go
        // on.
        assertNull(client.shouldInterceptRequest(browser.webView, ad));
        activity.getSharedPreferences("settings", 0).edit().putBoolean(activity.getString(R.string.adBlockON), true).commit();
        WebResourceResponse blocked = client.shouldInterceptRequest(browser.webView, request(ad));
        assertNotNull(blocked);
        // A blocked request gets a response with no body instead of null.
        assertNull(blocked.getData());
        // A local address is not blocked even with the setting on, though its path holds /ad/.
        assertNull(client.shouldInterceptRequest(browser.webView, site + "/ad/banner.mp4"));
    }

    @Test
    public void foundVideosAreCountedAndListed() throws Exception {
        findTwoVideosAndOpenList();
        assertEquals(2, browser.videosFoundBadge.getNumber());
        assertEquals(View.VISIBLE, browser.foundVideosWindow.getVisibility());
        assertEquals(2, browser.videoList.getChildCount());
        // Detection runs off the main thread, so the order of items is not fixed; sorting makes
        // the check independent of it. The name comes from the file name without its extension.
        assertEquals(site + "/a.mp4", browser.videoWindowPresenter.items.stream().map(v -> v.url).sorted().findFirst().get());
        assertEquals("a", browser.videoWindowPresenter.items.stream().map(v -> v.name).sorted().findFirst().get());
        // Adding the same address again makes a third item, so addItem keeps duplicates.
        browser.videoWindowPresenter.addItem(null, "mp4", site + "/a.mp4", "a", site + "/page", false, null, true);
        assertEquals(3, browser.videoWindowPresenter.items.size());
    }

    @Test
    public void foundVideoIsRenamed() throws Exception {
        findTwoVideosAndOpenList();
        row(0).findViewById(R.id.videoFoundRename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_video_name)).setText("holiday");
        dialog.findViewById(R.id.btn_rename_ok).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        // The name starts with the typed text and an underscore; only that prefix is fixed by the
        // test.
        assertTrue(browser.videoWindowPresenter.items.get(0).name.startsWith("holiday_"));
        assertTrue(((TextView) row(0).findViewById(R.id.videoFoundName)).getText().toString().startsWith("holiday_"));
    }

    @Test
    public void foundVideoIsDownloadedAndDownloadsOpen() throws Exception {
        findTwoVideosAndOpenList();
        // The address is read before the tap, so it can be matched against the service intent and
        // the queue head.
        String link = browser.videoWindowPresenter.items.get(1).url;
        row(1).findViewById(R.id.videoFoundDownload).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadManager.class.getName(), service.getComponent().getClassName());
        assertEquals(link, service.getStringExtra("link"));
        // The tap queues the download as well as starting the service.
        assertEquals(link, DownloadQueue.getInstance(activity).getNext().link);
        assertEquals(View.VISIBLE, browser.downloadsButton.getVisibility());
        browser.downloadsButton.performClick();
        idle(100);
        // The downloads button swaps the browser fragment for the Downloads one, so the browser
        // tag is no longer found.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Downloads"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("browser"));
    }

    @Test
    public void foundVideoIsWatchedInThePlayer() throws Exception {
        findTwoVideosAndOpenList();
        row(0).findViewById(R.id.videoFoundWatch).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstaPlayer.class.getName(), started.getComponent().getClassName());
        // The player activity is built from the intent the tap started, so it receives the same
        // url extra.
        InstaPlayer player = Robolectric.buildActivity(InstaPlayer.class, started).setup().get();
        String path = Uri.parse(started.getStringExtra("url")).getPath();
        awaitReady(player.player);
        // The half-second WAV body gives a duration of 500 ms, allowed to be off by 10.
        assertEquals(500, player.player.getDuration(), 10);
        // The player fetched the clip itself, and its User-Agent starts with dfgfd/.
        assertTrue(requests.stream().anyMatch(r -> r.startsWith(path + " dfgfd/")));
        // The player's controls are showing once it is set up.
        assertTrue(((com.google.android.exoplayer2.ui.PlayerView) player.findViewById(R.id.exo_player_view)).isControllerVisible());
    }

    @Test
    public void everyThirdWatchShowsTheHeldInterstitialBeforeThePlayer() throws Exception {
        findTwoVideosAndOpenList();
        // Loading the interstitial and then idling leaves an ad held in AdManager.mainInterstitial
        // before the tap.
        new AdManager(activity).loadMainInterstitial();
        idle(0);
        // A count of 3 is the case that shows the held ad; the counter starts at 1 in every other
        // test.
        AppConfig.adClickCount = 3;
        row(0).findViewById(R.id.videoFoundWatch).performClick();
        // While the ad is showing, the player is not started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1000);
        assertEquals(InstaPlayer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the ad, the counter is back to 1 and the held ad is used up.
        assertEquals(1, AppConfig.adClickCount);
        assertNull(AdManager.mainInterstitial);
    }

    @Test
    public void aHeldAdThatFailsToShowStillStartsTheWatchAndTheDownload() throws Exception {
        findTwoVideosAndOpenList();
        AppConfig.adClickCount = 3;
        // The held ad is one that fails to show; both the watch and the download must still go
        // ahead and reset the counter to 1.
        AdManager.mainInterstitial = AdManagerTest.failingAd();
        row(0).findViewById(R.id.videoFoundWatch).performClick();
        idle(1000);
        assertEquals(InstaPlayer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AppConfig.adClickCount);
        // The counter and the failing ad are set again, because the watch tap above used both up.
        AppConfig.adClickCount = 3;
        AdManager.mainInterstitial = AdManagerTest.failingAd();
        row(1).findViewById(R.id.videoFoundDownload).performClick();
        idle(1000);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadManager.class.getName(), service.getComponent().getClassName());
        assertEquals(1, AppConfig.adClickCount);
    }

    private void tapPage() {
        // A down and an up at the same spot, 50 ms apart, make a tap; the second of idle time lets
        // any reaction to it finish.
        long now = SystemClock.uptimeMillis();
        browser.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        browser.webView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        idle(1000);
    }

    @Test
    public void listClosesAndATapOnThePageOpensItAgain() throws Exception {
        tapPage();
        // With no videos found yet, a tap on the page does not open the window.
        assertEquals(View.GONE, browser.foundVideosWindow.getVisibility());
        findTwoVideosAndOpenList();
        browser.closeButton.performClick();
        idle(300);
        assertEquals(View.GONE, browser.foundVideosWindow.getVisibility());
        // Closing hides the window but keeps the found-videos HUD.
        assertEquals(View.VISIBLE, browser.videosFoundHUD.getVisibility());
        tapPage();
        // Once videos are listed, a tap on the page opens the closed window again.
        assertEquals(View.VISIBLE, browser.foundVideosWindow.getVisibility());
    }

    @Test
    public void pageStaysWhenTheAppIsLeftAndOpenedAgain() {
        // The activity goes through stop and restart as when the app is left and reopened; the
        // WebView must not be destroyed and must keep its page.
        controller.pause().stop().restart().start().resume();
        idle(0);
        assertFalse(shadowOf(browser.webView).wasDestroyCalled());
        assertEquals(site + "/page", shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void secondTypedPageReplacesTheFirstAndBackClosesIt() {
        ((EditText) activity.findViewById(R.id.et_search_bar)).setText(site + "/other");
        activity.findViewById(R.id.img_go).performClick();
        idle(0);
        // A single back press closes the browser, so the second typed page replaced the first
        // rather than stacking on it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(0);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("browser"));
    }

    @Test
    public void hudTapWhileBusyIsIgnoredAndPageStartTracksTheUrl() {
        // While the fragment is busy, a tap on the HUD must not open the window.
        browser.isBusy = true;
        browser.videosFoundHUD.performClick();
        idle(300);
        assertEquals(View.GONE, browser.foundVideosWindow.getVisibility());
        // A page start shows the loading bar and records the new address in url.
        client.onPageStarted(browser.webView, site + "/next", null);
        idle(0);
        assertEquals(View.VISIBLE, browser.loadingProgress.getVisibility());
        assertEquals(site + "/next", browser.url);
    }
}
