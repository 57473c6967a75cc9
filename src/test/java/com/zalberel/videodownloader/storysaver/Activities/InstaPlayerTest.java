package com.zalberel.videodownloader.storysaver.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zalberel.videodownloader.storysaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import app.browser.BrowserTest;

/** The player opened, as the downloads screen opens it, on a downloaded file. */
@RunWith(RobolectricTestRunner.class)
public class InstaPlayerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private ActivityController<InstaPlayer> openDownloadedFile(int systemBrightness) throws Exception {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, systemBrightness);
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta");
        dir.mkdirs();
        File file = new File(dir, "clip.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(BrowserTest.wav());
        }
        // The downloads screen passes a FileProvider uri of this file; under Robolectric ExoPlayer can
        // only read its content:// stream with java.io opened, so the file's own uri stands in.
        String uri = String.valueOf(Uri.fromFile(file));
        return Robolectric.buildActivity(InstaPlayer.class, new Intent(app, InstaPlayer.class).putExtra("uri", uri)).setup();
    }

    /** Drags vertically from fromY to toY at x, and checks what shows before the finger lifts. */
    private static void drag(View view, float x, float fromY, float toY, Runnable whileDragging) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        whileDragging.run();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void downloadedFilePlaysWithTheControllerShown() throws Exception {
        InstaPlayer player = openDownloadedFile(128).get();
        BrowserTest.awaitReady(player.player);
        assertEquals(500, player.player.getDuration(), 10);
        assertTrue(player.player.getPlayWhenReady());
        assertTrue(((PlayerView) player.findViewById(R.id.exo_player_view)).isControllerVisible());
    }

    @Test
    public void dragsChangeBrightnessOnTheLeftAndVolumeOnTheRight() throws Exception {
        InstaPlayer player = openDownloadedFile(128).get();
        View view = player.findViewById(R.id.exo_player_view);
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        assertEquals(15, player.brightnessLevel);
        drag(view, width / 4f, 250, 50, () -> {
            assertEquals(View.VISIBLE, player.brightnessButton.getVisibility());
            assertEquals(String.valueOf(player.brightnessLevel), player.brightnessButton.getText().toString());
        });
        assertTrue(player.brightnessLevel > 15);
        assertEquals(player.brightnessLevel / 30f, player.getWindow().getAttributes().screenBrightness, 0.01);
        assertEquals(View.GONE, player.brightnessButton.getVisibility());

        int volume = player.volumeLevel;
        drag(view, width * 3 / 4f, 250, 50, () -> assertEquals(View.VISIBLE, player.volumeButton.getVisibility()));
        assertTrue(player.volumeLevel > volume);
        assertEquals(player.volumeLevel, player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.GONE, player.volumeButton.getVisibility());
    }

    @Test
    public void audioFocusIsTakenOnResumeAndGivenBackWhenBackCloses() throws Exception {
        ActivityController<InstaPlayer> controller = openDownloadedFile(0);
        InstaPlayer player = controller.get();
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        assertSame(player, shadowOf(audio).getLastAudioFocusRequest().listener);
        player.findViewById(R.id.btnbacktodownload).performClick();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        assertSame(player, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }
}
