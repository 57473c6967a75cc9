package com.zalberel.videodownloader.storysaver.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zalberel.videodownloader.storysaver.Activities.Second_Onboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

/**
 * The app-open ad that the Application's AppOpenManager shows when the process comes back to the
 * foreground, with the process lifecycle started by the manifest's provider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private ActivityController<Second_Onboard> screen;

    @Before
    public void reset() {
        AppConfig.isAdShowing = false;
        AppConfig.isAppOpenAdDisabled = false;
        AppConfig.skipNextAppOpenAd = false;
    }

    private void launch() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        screen = Robolectric.buildActivity(Second_Onboard.class).setup();
        idle();
    }

    @After
    public void leave() {
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void backgroundAndBack() {
        screen.pause().stop();
        // The process stop follows the last activity's stop after a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().resume();
    }

    private List<Dialog> loadingDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == screen.get()) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    @Test
    public void comingBackShowsTheAdOverALoadingDialogAndLoadsTheNextOne() {
        launch();
        backgroundAndBack();
        assertEquals(1, loadingDialogs().size());
        Dialog loading = loadingDialogs().get(0);
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        assertFalse(AppConfig.isAdShowing);
        backgroundAndBack();
        assertEquals(2, loadingDialogs().size());
        idle();
    }

    @Test
    public void nothingShowsWhileAnotherFullScreenAdIsUpOrWhenAppOpenAdsAreOff() {
        launch();
        AppConfig.isAdShowing = true;
        backgroundAndBack();
        assertTrue(loadingDialogs().isEmpty());
        idle();
        // A flag left set by an ad that never closed is cleared after that start.
        assertFalse(AppConfig.isAdShowing);
        AppConfig.isAppOpenAdDisabled = true;
        backgroundAndBack();
        idle();
        assertTrue(loadingDialogs().isEmpty());
    }

    @Test
    public void withAppOpenAdsOffNoAdIsLoadedInTheBackground() {
        AppConfig.isAppOpenAdDisabled = true;
        launch();
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppConfig.isAppOpenAdDisabled = false;
        // Had the background loaded one, it would show now.
        screen.restart().resume();
        idle();
        assertTrue(loadingDialogs().isEmpty());
    }
}
