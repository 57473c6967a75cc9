/*
 * Completion callback for a Google Play services Task, shared by two activities. For MainActivity
 * it records in the "app_review" preferences that the review step ran. For SplashScreen it passes
 * the task to SplashScreen.handleTaskResult.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;
import base.BaseActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewResultHandler implements OnCompleteListener {
    public final int action;
    /**
     * Must be a MainActivity for action 0 and a SplashScreen for any other value, or the cast
     * throws.
     */
    public final BaseActivity host;

    public ReviewResultHandler(BaseActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onComplete(Task result) {
        switch (action) {
            case 0:
                MainActivity mainActivity = (MainActivity) host;
                // result is ignored, so "ok" is stored whatever the outcome was.
                SharedPreferences.Editor editor = mainActivity
                        .getSharedPreferences("app_review", Context.MODE_PRIVATE).edit();
                editor.putString("chk_review", "ok");
                // apply() writes asynchronously, so the value is visible in memory at once but may
                // reach disk later.
                editor.apply();
                return;
            default:
                SplashScreen.handleTaskResult((SplashScreen) host, result);
        }
    }
}
