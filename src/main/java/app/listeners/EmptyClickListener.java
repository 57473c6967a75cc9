package app.listeners;

import android.view.View;

import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;

/**
 * Shared instance; a click only reads SplashScreen.DEFAULT_CODE into a local.
 */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        int code = SplashScreen.DEFAULT_CODE;
    }
}
