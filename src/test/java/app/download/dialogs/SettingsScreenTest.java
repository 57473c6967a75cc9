/*
 * Checks the settings screen of MainActivity, reached through the bottom navigation. Each test
 * taps a row and checks what it leaves behind: a saved preference and toast, a dialog, or a
 * started intent. The main looper is idled after each tap so that posted work has run before the
 * checks. The vibration test also runs a real download against a local VideoServer to show that
 * the download service honours the saved switch.
 */
package app.download.dialogs;

import static com.zalberel.videodownloader.storysaver.Download_Work.VideoServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;
import com.zalberel.videodownloader.storysaver.Download_Work.VideoServer;
import com.zalberel.videodownloader.storysaver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import queue.DownloadQueue;
import sc.DownloadStore;

/** The settings destination of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private Application app;
    private MainActivity activity;

    @Before
    public void open() {
        app = RuntimeEnvironment.getApplication();
        // The activity is started with the extra key set to splash, and then the bottom navigation
        // moves to settings.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("key", "splash")).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.settingsFragment);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private Intent chosen() {
        // The share and feedback actions start a chooser, whose target intent is held in
        // EXTRA_INTENT; this unwraps it.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void vibrateSwitchIsSavedAndTheDownloadServiceHonoursIt() throws Exception {
        Switch vibrate = activity.findViewById(R.id.vibrateSwitch);
        // Vibration is on by default, so one click turns it off.
        assertTrue(vibrate.isChecked());
        vibrate.performClick();
        assertEquals("Vibration is off", ShadowToast.getTextOfLatestToast());
        // The default of true in this read makes the check fail if the key was never written.
        assertFalse(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(app.getString(R.string.vibrateON), true));

        VideoServer videos = new VideoServer();
        // The completed list, the queue and DownloadManager.current are static or singleton state,
        // so they are cleared before the service is started.
        DownloadStore.getInstance(app).completedDownloads.clear();
        DownloadQueue.getInstance(app).downloads.clear();
        DownloadManager.current = null;
        DownloadManager.prepare();
        String link = videos.base + "/video";
        // The queue entry and the service intent carry the same link, name and type, so the
        // service works on this entry.
        DownloadQueue.getInstance(app).add("16", "mp4", link, "quiet/1", "", false, "example.com");
        Robolectric.buildService(DownloadManager.class, new Intent().putExtra("link", link).putExtra("name", "quiet/1").putExtra("type", "mp4"))
                .create().startCommand(0, 1);
        // The download runs off the test thread, so this waits for it to be recorded as completed
        // before the server is stopped.
        await(() -> !DownloadStore.getInstance(app).completedDownloads.isEmpty());
        videos.stop();
        // The slash in the name quiet/1 is saved as an underscore.
        assertEquals("quiet_1.mp4", DownloadStore.getInstance(app).completedDownloads.get(0));
        // No vibration was played when the download finished, since the switch is off.
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void rateDialogLabelFollowsTheStarsAndSendsFeedbackOrOpensTheStore() {
        tap(R.id.rateApp);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button action = dialog.findViewById(R.id.ratingBtnSure);
        assertEquals("Rate Us", action.getText().toString());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2f);
        // Two stars change the button label from Rate Us to the feedback label.
        assertEquals("Submit your opinion", action.getText().toString());
        action.performClick();
        // A low rating sends feedback through a chooser, and the dialog is dismissed.
        assertEquals(Intent.ACTION_SENDTO, chosen().getAction());
        assertFalse(dialog.isShowing());

        tap(R.id.rateApp);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5f);
        dialog.findViewById(R.id.ratingBtnSure).performClick();
        // Five stars open the store page straight away, with no chooser in between.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        tap(R.id.rateApp);
        // The not-now button only dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ratingBtnNot).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareAppSendsTheRecommendation() {
        tap(R.id.shareApp);
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is plain text that contains the phrase video downloader.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("video downloader"));
    }

    @Test
    public void moreAppsOpensTheStorePage() {
        tap(R.id.moreApp);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void privacyPolicyShowsItsDialogUntilDone() {
        tap(R.id.privacyPolicy);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Privacy and Policy", ((TextView) dialog.findViewById(R.id.tittleuseragreement)).getText().toString());
        dialog.findViewById(R.id.privacy_policy).performClick();
        // The policy link opens a page while the dialog stays open until Done is tapped.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        Button done = dialog.findViewById(R.id.agree);
        assertEquals("Done", done.getText().toString());
        done.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backReturnsToTheHomeScreen() {
        tap(R.id.btn_settings_back);
        // Back goes to the video downloader destination of the nav controller.
        assertEquals(R.id.videoDownloaderFragment, activity.navController.getCurrentDestination().getId());
    }
}
