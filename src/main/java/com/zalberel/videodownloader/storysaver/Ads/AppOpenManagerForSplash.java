/*
 * Holds the most recently created or resumed activity in currentActivity and drops that reference
 * only when that same activity is destroyed. It holds no ad and declares no lifecycle-event
 * methods, so registering it as a LifecycleObserver has no effect by itself.
 */
package com.zalberel.videodownloader.storysaver.Ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

public class AppOpenManagerForSplash implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public Activity currentActivity;

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        this.currentActivity = activity;

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The premium flag is read but its value is not used
        activity.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE).getBoolean("isPremiumPurchased", false);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Identity check: if an older activity is destroyed after a newer one was resumed, the
        // newer reference is kept.
        if(activity == currentActivity){
            currentActivity = null;
        }
    }

}
