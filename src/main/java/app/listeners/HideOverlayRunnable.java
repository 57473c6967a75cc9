/*
 * Hides MainActivity's static loadingOverlay by setting it GONE. The shared INSTANCE is reused,
 * because run() holds no state.
 */
package app.listeners;

import android.view.View;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

/**
 * A stateless singleton. It touches a view, so it must run on the main thread.
 */
public final class HideOverlayRunnable implements Runnable {
    /**
     * With no fields, every caller can post this same instance.
     */
    public static final HideOverlayRunnable INSTANCE = new HideOverlayRunnable();

    @Override
    public final void run() {
        // loadingOverlay is static and must be set before this runs.
        MainActivity.loadingOverlay.setVisibility(View.GONE);
    }
}
