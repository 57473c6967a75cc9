/*
 * Tests the app-open ad that the Application's AppOpenManager shows when the process returns to
 * the foreground. Each test launches one activity under the real ProcessLifecycleOwner and sends
 * it to the background for a second, which lets the process stop. It then restarts the activity
 * and counts the loading dialogs built on it. Because ProcessLifecycleOwner lives for the whole
 * process, reset() removes the observers left by earlier tests' managers. It also clears the
 * static AppConfig flags that decide whether an ad may show.
 */
package com.zalberel.videodownloader.storysaver.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zalberel.videodownloader.storysaver.Activities.Second_Onboard;
import com.zalberel.videodownloader.storysaver.Activities.TeutorialScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import config.AppConfig;

/**
 * The app-open ad that the Application's AppOpenManager shows when the process comes back to the
 * foreground, with the process lifecycle started by the manifest's provider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    /**
     * The one activity each test runs; leave() tears it down so that the process lifecycle stops
     * before the next test.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void reset() {
        // These static flags are shared with the manager and the other ads, so each test starts
        // with them all clear.
        AppConfig.isAdShowing = false;
        AppConfig.isPremium = false;
        AppConfig.skipNextAppOpenAd = false;
        // ProcessLifecycleOwner outlives each test's Application: only this one's manager may answer.
        Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        // The observers are read by reflection from the lifecycle registry's internal map and
        // walked as key/value entries.
        Iterable<Map.Entry<LifecycleObserver, ?>> observers = ReflectionHelpers.getField(lifecycle, "mObserverMap");
        List<LifecycleObserver> stale = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> entry : observers) {
            // A manager counts as stale when its application is not this test's Application.
            if (entry.getKey() instanceof AppOpenManager
                    && ((AppOpenManager) entry.getKey()).application != RuntimeEnvironment.getApplication()) {
                stale.add(entry.getKey());
            }
        }
        // Stale managers are collected first and removed after the loop, so the map is not changed
        // while it is being walked.
        stale.forEach(lifecycle::removeObserver);
    }

    private void launch() {
        launch(Second_Onboard.class, null);
    }

    private void launch(Class<? extends Activity> activity, Intent intent) {
        // Running this provider starts the process lifecycle the way the manifest would, so
        // activity stops and starts reach the manager.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        screen = Robolectric.buildActivity(activity, intent).setup();
        idle();
    }

    @After
    public void leave() {
        // Destroying the activity and idling for a second lets the process reach its stopped
        // state; isPremium is cleared for the next test.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppConfig.isPremium = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The observers of the process lifecycle only see the foreground return after the stop has
     * been delivered.
     */
    private void backgroundAndBack() {
        screen.pause().stop();
        // The process stop follows the last activity's stop after a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Restarting the activity moves the process to started again, which is when the manager
        // decides whether to show an ad.
        screen.restart().resume();
    }

    /**
     * Keeps only the dialogs whose wrapped base context is this test's activity, so dialogs from
     * other activities are not counted.
     */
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
        // The first return shows exactly one loading dialog; idling lets the ad show and close,
        // which dismisses the dialog and clears isAdShowing.
        assertEquals(1, loadingDialogs().size());
        Dialog loading = loadingDialogs().get(0);
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        assertFalse(AppConfig.isAdShowing);
        backgroundAndBack();
        // A second return shows another loading dialog, so an ad was loaded again after the first
        // one was used.
        assertEquals(2, loadingDialogs().size());
        idle();
    }

    @Test
    public void nothingShowsWhileAnotherFullScreenAdIsUpOnReturnFromAStorePageOrForPremiumUsers() {
        launch();
        // Another full-screen ad being up suppresses the dialog, and the manager then clears the
        // flag.
        AppConfig.isAdShowing = true;
        backgroundAndBack();
        assertTrue(loadingDialogs().isEmpty());
        idle();
        // A flag left set by an ad that never closed is cleared after that start.
        assertFalse(AppConfig.isAdShowing);
        // As the main menu's store-page entry leaves it: that one return shows nothing.
        AppConfig.skipNextAppOpenAd = true;
        backgroundAndBack();
        idle();
        assertTrue(loadingDialogs().isEmpty());
        // The skip flag only lasts for one return; it is cleared as that return is consumed.
        assertFalse(AppConfig.skipNextAppOpenAd);
        // With premium on, a return shows nothing.
        AppConfig.isPremium = true;
        backgroundAndBack();
        idle();
        assertTrue(loadingDialogs().isEmpty());
    }

    @Test
    public void forPremiumUsersNoAdIsLoadedInTheBackground() {
        // Premium is on while the process is in the background, so no ad is loaded; turning it off
        // before the return shows that none was held.
        AppConfig.isPremium = true;
        launch();
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppConfig.isPremium = false;
        // Had the background loaded one, it would show now.
        screen.restart().resume();
        idle();
        assertTrue(loadingDialogs().isEmpty());
    }

    @Test
    public void theTutorialGetsNoAppOpenAd() {
        // As the splash opens it.
        launch(TeutorialScreen.class, new Intent(RuntimeEnvironment.getApplication(), TeutorialScreen.class).putExtra("key", "splash"));
        backgroundAndBack();
        idle();
        assertTrue(loadingDialogs().isEmpty());
    }
}
