/*
 * Tests the downloads screen that MainActivity opens from its bottom navigation, using real
 * downloads from a local VideoServer. Each test clears the shared FileProvider roots, the download
 * queue and the completed store. It then queues files and runs DownloadManager as a service until
 * the store lists them, and opens the screen. Rows are read after a manual measure and layout of
 * the RecyclerView. Menu items are driven through the latest popup's listener, and the results are
 * read from files on disk, from the singletons, from dialogs and toasts, and from started intents.
 * Tests on the In progress tab keep a slow download running and fake whether the service is
 * running.
 */
package com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments;

import static com.zalberel.videodownloader.storysaver.Download_Work.VideoServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberel.videodownloader.storysaver.Activities.InstaPlayer;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;
import com.zalberel.videodownloader.storysaver.Download_Work.VideoServer;
import com.zalberel.videodownloader.storysaver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import config.AppConfig;
import nativeads.AdManager;
import nativeads.AdManagerTest;
import queue.DownloadQueue;
import sc.DownloadStore;

/** The downloads screen as MainActivity opens it, after real downloads from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsScreenTest {
    /**
     * The running Application; the queue and store singletons are fetched through it.
     */
    private Application app;
    /**
     * Local server that supplies the downloaded bodies; it is stopped after each test.
     */
    private VideoServer videos;
    private MainActivity activity;
    /**
     * The Downloads fragment found by open(); it is null until open() has run.
     */
    private Downloads screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Counter values that let a first row tap go straight to the player without an
        // interstitial.
        AppConfig.adClickCount = 1;
        AdManager.mainInterstitial = null;
        // FileProvider keeps each authority's roots for the process; every test has its own files dir.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The queue and store are process-wide singletons, so entries from earlier tests are
        // removed.
        DownloadQueue.getInstance(app).downloads.clear();
        DownloadStore.getInstance(app).completedDownloads.clear();
        videos = new VideoServer();
        // MainActivity is opened with the extra the splash passes.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("key", "splash")).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        videos.stop();
    }

    // As the sheets' download buttons: queue, then the app's service runs it.
    private ServiceController<DownloadManager> download(String name, String type, String path, String size) {
        // Queues the entry with the server URL, and the service intent takes its link from the
        // queue's next entry, so the two always agree.
        DownloadQueue.getInstance(app).add(size, type, videos.base + path, name, "", false, "example.com");
        Intent intent = new Intent(app, DownloadManager.class).putExtra("link", DownloadQueue.getInstance(app).getNext().link)
                .putExtra("name", name).putExtra("type", type).putExtra("size", size);
        // Called before each service start so that every download starts from a fresh service
        // state.
        DownloadManager.prepare();
        // startCommand(0, 1) passes no flags and start id 1, which begins the download on the
        // service.
        return Robolectric.buildService(DownloadManager.class, intent).create().startCommand(0, 1);
    }

    private void downloaded(String... files) throws Exception {
        for (String file : files) {
            // A name such as "clip.mp4" splits into "clip" and "mp4", so a file name must contain
            // exactly one dot.
            String[] parts = file.split("\\.");
            download(parts[0], parts[1], "/video", "16");
            // Waits until the finished download reaches the completed store, because the download
            // runs off the main thread.
            await(() -> DownloadStore.getInstance(app).completedDownloads.contains(file));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_downloads);
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_nav_host_fragment);
        screen = (Downloads) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Idling for a second lets delayed work posted by the screen run before the tests read it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View page(int id) {
        // Both tab pages are inflated under the pager's root view, so either list can be found
        // from there.
        return screen.viewPager.getRootView().findViewById(id);
    }

    private View row(int list, int position) {
        RecyclerView recycler = (RecyclerView) page(list);
        // Without an exact measure and layout the RecyclerView binds no rows and the view holder
        // lookup returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void menu(int row, int item) {
        // Opens the row's popup, then calls its listener with the chosen item, as a tap on that
        // item would.
        row(R.id.downloadsCompletedList, row).findViewById(R.id.download_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    private File insta(String name) {
        // Finished downloads are saved in the app's Movies/Insta folder.
        return new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta"), name);
    }

    private void serviceRunning(boolean running) {
        // Marks DownloadManager as running or not in the shadow activity manager, which the screen
        // checks before pausing or deleting.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, DownloadManager.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    @Test
    public void completedListShowsNameSizeDateAndThumbnail() throws Exception {
        downloaded("clip.mp4", "song.mp3");
        open();
        assertEquals(0, screen.viewPager.getCurrentItem());
        assertTrue(screen.completedTab.isSelected() && !screen.inProgressTab.isSelected());
        // The tab title carries the count, and the 16-byte body is shown as "16 B".
        assertEquals("Completed (2)", screen.completedTab.getText().toString());
        View clip = row(R.id.downloadsCompletedList, 0);
        assertEquals("clip", text(clip, R.id.downloadCompletedName));
        assertEquals("16 B", text(clip, R.id.downloadCompletedSize));
        assertFalse(text(clip, R.id.downloadCompleteddate).isEmpty());
        View song = row(R.id.downloadsCompletedList, 1);
        // The mp3 row gets a background on its thumbnail and the mp4 row gets none.
        assertTrue(song.findViewById(R.id.downloadThumnail).getBackground() != null);
        assertTrue(clip.findViewById(R.id.downloadThumnail).getBackground() == null);
    }

    @Test
    public void tappingARowPlaysTheFileInThePlayer() throws Exception {
        downloaded("clip.mp4");
        open();
        // Reset right before the tap so that no interstitial comes first and the player starts at
        // once.
        AppConfig.adClickCount = 1;
        AdManager.mainInterstitial = null;
        row(R.id.downloadsCompletedList, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstaPlayer.class.getName(), started.getComponent().getClassName());
        // The player receives a content URI from the app's provider under the downloads path, not
        // a file path.
        assertEquals("content://com.zalberel.videodownloader.storysaver.provider/downloads/clip.mp4", started.getStringExtra("uri"));
    }

    @Test
    public void everyThirdTapShowsTheHeldInterstitialBeforeThePlayer() throws Exception {
        downloaded("clip.mp4");
        open();
        new AdManager(activity).loadMainInterstitial();
        idle();
        // At a count of 3 the tap shows a loading dialog and starts nothing; a second later the
        // held interstitial shows and the player opens, the counter returns to 1 and the ad is
        // used up.
        AppConfig.adClickCount = 3;
        row(R.id.downloadsCompletedList, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        assertEquals(InstaPlayer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AppConfig.adClickCount);
        assertEquals(null, AdManager.mainInterstitial);
        AppConfig.adClickCount = 3;
        // If the held ad fails to show, the tap still opens the player and resets the counter.
        AdManager.mainInterstitial = AdManagerTest.failingAd();
        row(R.id.downloadsCompletedList, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        assertEquals(InstaPlayer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AppConfig.adClickCount);
    }

    @Test
    public void renameRefusesAnEmptyNameThenRenamesTheFile() throws Exception {
        downloaded("clip.mp4");
        open();
        menu(0, R.id.download_rename);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.renameInput);
        assertEquals("clip", input.getText().toString());
        // A name of only whitespace is refused with a toast and nothing is renamed.
        input.setText(" ");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.enterText), ShadowToast.getTextOfLatestToast());
        menu(0, R.id.download_rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.renameInput)).setText("holiday");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Renaming moves the file on disk, replaces the name in the store and updates the row.
        assertTrue(insta("holiday.mp4").exists());
        assertFalse(insta("clip.mp4").exists());
        assertEquals(Arrays.asList("holiday.mp4"), DownloadStore.getInstance(app).completedDownloads);
        assertEquals("holiday", text(row(R.id.downloadsCompletedList, 0), R.id.downloadCompletedName));
    }

    @Test
    public void deleteConfirmsThenRemovesEvenAnMp3AndShowsTheEmptyState() throws Exception {
        downloaded("song.mp3");
        open();
        menu(0, R.id.download_delete);
        // Confirming in the dialog deletes the file, empties the store and the list, shows the
        // empty view and updates the tab count to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btndelete).performClick();
        idle();
        assertFalse(insta("song.mp3").exists());
        assertTrue(DownloadStore.getInstance(app).completedDownloads.isEmpty());
        assertEquals(0, ((RecyclerView) page(R.id.downloadsCompletedList)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page(R.id.imgemptycompleted).getVisibility());
        assertEquals("Completed (0)", screen.completedTab.getText().toString());
    }

    @Test
    public void deleteKeepsTheRowWhenNoFileWasDeleted() throws Exception {
        downloaded("clip.mp4");
        open();
        // With the file already gone, the delete removes nothing, so the store keeps the entry,
        // the row stays and the dialog still closes.
        assertTrue(insta("clip.mp4").delete());
        menu(0, R.id.download_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btndelete).performClick();
        idle();
        assertEquals(Arrays.asList("clip.mp4"), DownloadStore.getInstance(app).completedDownloads);
        assertEquals("clip", text(row(R.id.downloadsCompletedList, 0), R.id.downloadCompletedName));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMenuItemOtherThanDeleteRenameShareIsNotHandled() throws Exception {
        downloaded("clip.mp4");
        open();
        row(R.id.downloadsCompletedList, 0).findViewById(R.id.download_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // A menu item added with id 42 is not one of the listener's cases, so it returns false.
        assertFalse(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().add(0, 42, 0, "other")));
    }

    @Test
    public void shareSendsTheFileThroughTheProvider() throws Exception {
        downloaded("clip.mp4");
        open();
        menu(0, R.id.download_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent is wrapped in a chooser; the stream is the same provider URI the player
        // gets.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.zalberel.videodownloader.storysaver.provider/downloads/clip.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void openFolderAsksForAVideoFromMoviesInsta() {
        // With nothing downloaded, the empty view and its folder button show.
        open();
        assertEquals(View.VISIBLE, page(R.id.imgemptycompleted).getVisibility());
        page(R.id.goToFolder).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
        assertEquals("video/*", intent.getType());
        assertTrue(intent.getData().getPath().endsWith("/Movies/Insta"));
    }

    @Test
    public void theRunningDownloadShowsItsProgressOnTheInProgressTab() throws Exception {
        download("long", "mp4", "/slow", "16384");
        // Waits until half of the 16384-byte body has arrived (8192 bytes), which the row shows as
        // 50%.
        await(() -> DownloadManager.downloadedBytes == 8192);
        // The static selected tab makes the screen open on the In progress page.
        Downloads.selectedTab = 1;
        open();
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertEquals("In progress (1)", screen.inProgressTab.getText().toString());
        View row = row(R.id.downloadingList, 0);
        assertEquals("long.mp4", text(row, R.id.downloadingName));
        assertEquals("50%", text(row, R.id.downloadingPercent));
    }

    @Test
    public void pauseAllStopsTheServiceAndStartsItAgainWhenNothingRuns() throws Exception {
        download("long", "mp4", "/slow", "16384");
        Downloads.selectedTab = 1;
        open();
        serviceRunning(true);
        // While the service runs, pause all stops it with a toast; when it is not running, pause
        // all starts it again with the queued link.
        page(R.id.pauseAll).performClick();
        assertEquals(DownloadManager.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.download_pause), ShadowToast.getTextOfLatestToast());
        serviceRunning(false);
        page(R.id.pauseAll).performClick();
        assertTrue(shadowOf(app).getNextStartedService().getStringExtra("link").endsWith("/slow"));
    }

    @Test
    public void aRunningEntryIsDeletedOnlyOnceTheServiceStopped() throws Exception {
        ServiceController<DownloadManager> service = download("long", "mp4", "/slow", "16384");
        Downloads.selectedTab = 1;
        open();
        serviceRunning(true);
        // Deleting a running entry is refused with a toast.
        row(R.id.downloadingList, 0).findViewById(R.id.downloadingDelete).performClick();
        assertEquals(app.getString(R.string.pause_downloading_req), ShadowToast.getTextOfLatestToast());
        // Destroying the service and releasing the server's held response lets the download thread
        // end, so DownloadManager.current becomes null.
        service.destroy();
        videos.release.countDown();
        await(() -> DownloadManager.current == null);
        serviceRunning(false);
        row(R.id.downloadingList, 0).findViewById(R.id.downloadingDelete).performClick();
        // Once the service is stopped, confirming the delete empties the queue and shows the empty
        // In progress state with a count of 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btndelete).performClick();
        idle();
        assertTrue(DownloadQueue.getInstance(app).downloads.isEmpty());
        assertEquals(View.VISIBLE, page(R.id.imgemptydownloading).getVisibility());
        assertEquals("In progress (0)", screen.inProgressTab.getText().toString());
    }
}
