/*
 * Tests the video player activity as it is reached in the app: a tap on a downloaded file's row,
 * not a hand-built intent. openDownloadedFile writes a clip into the movies folder and registers
 * it in the static DownloadStore. It opens the downloads screen through MainActivity's bottom bar,
 * taps the first row and rebuilds the started intent as an InstaPlayer. System brightness and the
 * music stream are set before the activity is created, so the tests can check the levels it starts
 * from. drag sends a synthetic vertical gesture, and the tests check what the player does with it:
 * playback across a lifecycle round trip, brightness and volume, and audio focus.
 */
package com.zalberel.videodownloader.storysaver.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberel.videodownloader.storysaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.browser.BrowserTest;
import config.AppConfig;
import sc.DownloadStore;

/** The player opened by the downloads screen on a downloaded file (a link: BrowserTest). */
@RunWith(RobolectricTestRunner.class)
public class InstaPlayerTest {
    /**
     * The Robolectric application context, shared by the setup steps that run before any activity
     * exists.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns an InstaPlayer controller already taken through setup. systemBrightness goes into
     * the system setting the player reads its starting brightness from.
     */
    private ActivityController<InstaPlayer> openDownloadedFile(int systemBrightness) throws Exception {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, systemBrightness);
        // FileProvider keeps each authority's roots for the process; every test has its own files dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection is the only way to empty it. A root
        // cached by an earlier test would point at that test's directory, and building the file's
        // content URI would then fail.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "clip.wav"))) {
            out.write(BrowserTest.wav());
        }
        // DownloadStore is a process-wide singleton, so the list is cleared first. That leaves
        // exactly one completed entry, and the row at adapter position 0 is this clip.
        DownloadStore.getInstance(app).completedDownloads.clear();
        DownloadStore.getInstance(app).completedDownloads.add("clip.wav");
        // The static ad counter keeps its value between tests, so it is reset to the starting
        // value the other tests also use.
        AppConfig.adClickCount = 1;
        // The downloads screen, as MainActivity's bottom bar opens it: a tap on the file's row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_downloads);
        // Runs the main-looper work queued within the next second, so the downloads fragment is
        // attached and its list bound before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = main.findViewById(R.id.downloadsCompletedList);
        // Robolectric does not lay out this view tree by itself. Without an explicit measure and
        // layout the RecyclerView creates no holders, and findViewHolderForAdapterPosition(0)
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertTrue(started.getStringExtra("uri").startsWith("content://"));
        // The controller is built but not yet set up, so the audio manager can be configured
        // before onCreate reads the current volume.
        ActivityController<InstaPlayer> player = Robolectric.buildActivity(InstaPlayer.class, started);
        // A music stream of 25 steps, at 10.
        AudioManager audio = (AudioManager) player.get().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setStreamMaxVolume(25);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        return player.setup();
    }

    /** Drags vertically from fromY to toY at x, and checks what shows before the finger lifts. */
    private static void drag(View view, float x, float fromY, float toY, Runnable whileDragging) {
        // All events share t as their down time, which is how MotionEvent ties them into one
        // gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, cover the distance in equal tenths. From 250 to 50 that is
            // 20 px upward per move, ending exactly at toY.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        // The check runs after the last move and before ACTION_UP, while the gesture's indicator
        // is still on screen. The up event then hides it again.
        whileDragging.run();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void downloadedFilePlaysWithTheControllerShown() throws Exception {
        ActivityController<InstaPlayer> controller = openDownloadedFile(128);
        InstaPlayer player = controller.get();
        BrowserTest.awaitReady(player.player);
        // The test clip lasts about 500 ms; the 10 ms tolerance allows for rounding in the
        // decoder's reported duration.
        assertEquals(500, player.player.getDuration(), 10);
        assertTrue(player.player.getPlayWhenReady());
        assertTrue(((PlayerView) player.findViewById(R.id.exo_player_view)).isControllerVisible());
        // Leaving the app and coming back keeps the video, paused.
        controller.pause().stop().restart().start().resume();
        // After the pause, stop, restart, start and resume cycle, the player must not fall back to
        // STATE_IDLE, which would mean the media was released and not prepared again.
        assertNotEquals(Player.STATE_IDLE, player.player.getPlaybackState());
        assertEquals(500, player.player.getDuration(), 10);
    }

    @Test
    public void openedWithNothingToPlayItStillPausesAndCloses() {
        // No "uri" extra: the player has nothing to load, and the whole lifecycle from create to
        // destroy must still run without throwing.
        Robolectric.buildActivity(InstaPlayer.class, new Intent(app, InstaPlayer.class)).setup().pause().stop().destroy();
    }

    @Test
    public void dragsChangeBrightnessOnTheLeftAndVolumeOnTheRight() throws Exception {
        InstaPlayer player = openDownloadedFile(128).get();
        View view = player.findViewById(R.id.exo_player_view);
        // x positions are taken as fractions of the system display width: a quarter lands in the
        // left half and three quarters in the right half.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // With system brightness 128 of the 0–255 range, the player starts at level 15. That fits
        // the 0–30 scale checked below, where the window brightness is level / 30.
        assertEquals(15, player.brightnessLevel);
        drag(view, width / 4f, 250, 50, () -> {
            assertEquals(View.VISIBLE, player.brightnessButton.getVisibility());
            assertEquals(String.valueOf(player.brightnessLevel), player.brightnessButton.getText().toString());
        });
        assertTrue(player.brightnessLevel > 15);
        // The window's screenBrightness must match the new level on the 30-step scale, to within
        // 0.01.
        assertEquals(player.brightnessLevel / 30f, player.getWindow().getAttributes().screenBrightness, 0.01);
        assertEquals(View.GONE, player.brightnessButton.getVisibility());

        int volume = player.volumeLevel;
        // The stream was set to 10 of 25 steps before the activity was created, so the player
        // starts with that level.
        assertEquals(10, volume);
        drag(view, width * 3 / 4f, 250, 50, () -> assertEquals(View.VISIBLE, player.volumeButton.getVisibility()));
        assertTrue(player.volumeLevel > volume);
        // The player's level and the music stream's actual volume must agree after the drag, so
        // the gesture changes the system stream and not only the label.
        assertEquals(player.volumeLevel, player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.GONE, player.volumeButton.getVisibility());
    }

    @Test
    public void audioFocusIsTakenOnResumeAndGivenBackWhenBackCloses() throws Exception {
        ActivityController<InstaPlayer> controller = openDownloadedFile(0);
        InstaPlayer player = controller.get();
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // The listener of the last focus request is the activity itself, so InstaPlayer is its own
        // focus listener and requests focus by the time setup has resumed it.
        assertSame(player, shadowOf(audio).getLastAudioFocusRequest().listener);
        player.findViewById(R.id.btnbacktodownload).performClick();
        assertTrue(player.isFinishing());
        // Focus is given back during the lifecycle that follows finish, so the controller is run
        // through pause, stop and destroy before the abandoned listener is checked.
        controller.pause().stop().destroy();
        assertSame(player, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }
}
