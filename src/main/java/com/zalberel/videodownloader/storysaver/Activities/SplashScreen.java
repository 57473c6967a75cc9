/*
 * Drives the launch in order: consent first, then loadRemoteConfig (guarded to run once) starts
 * ads and the update check, then openNextScreen routes by the onboarding flag. Several answers can
 * reach openNextScreen: the update sheet's result, SuccessListener and a failed update task.
 * nextScreenOpened lets only the first of them act. onDestroy removes the install listener and the
 * app-open lifecycle callbacks registered with the application.
 */
package com.zalberel.videodownloader.storysaver.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.zalberel.videodownloader.storysaver.Ads.AppOpenManagerForSplash;
import com.zalberel.videodownloader.storysaver.R;

import app.listeners.EmptyClickListener;
import app.listeners.InitListener;
import app.listeners.InstallStateListener;
import app.listeners.ResetAdShowingRunnable;
import app.listeners.ReviewResultHandler;
import app.listeners.SplashResultCallback;
import app.listeners.SuccessListener;
import base.BaseActivity;
import config.AppConfig;
import gdpr.ConsentManager;
import language.LanguageDialog;

/**
 * The launcher. It gathers consent, initialises ads, asks the store for an update and then goes
 * on: on the first run to the language dialog (then the tutorial and the subscription screen),
 * once onboarding is done straight to the main screen.
 */
public class SplashScreen extends BaseActivity {
    public ConsentManager consentManager;
    public AppUpdateManager updateManager;
    public ActivityResultLauncher<IntentSenderRequest> updateLauncher;
    public InstallStateListener installListener;
    public AppOpenManagerForSplash appOpenManagerForSplash;
    /**
     * Set by the first loadRemoteConfig call, so the early call in onCreate and any later call do
     * its work only once.
     */
    public boolean configLoaded;
    /**
     * Set by the first openNextScreen call; every later call returns at once.
     */
    public boolean nextScreenOpened;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Taps on the splash do nothing.
        findViewById(R.id.splash_root).setOnClickListener(EmptyClickListener.instance);
        // A new start: no full-screen ad of an earlier run is on screen any more.
        new Handler(Looper.getMainLooper()).post(ResetAdShowingRunnable.INSTANCE);
        appOpenManagerForSplash = new AppOpenManagerForSplash();
        getApplication().registerActivityLifecycleCallbacks(appOpenManagerForSplash);

        // A purchase saved by the subscription screen turns the ads off from the start.
        AppConfig.isPremium = getSharedPreferences("InAppPurchased", MODE_PRIVATE).getBoolean("isPremiumPurchase", false);

        updateManager = AppUpdateManagerFactory.create(this);
        installListener = new InstallStateListener(this);
        // Whatever the update sheet answers, the start goes on (a flexible update downloads
        // behind the app).
        updateLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                result -> openNextScreen());

        consentManager = new ConsentManager(this);
        // The callback runs when the consent form is dismissed; the check below can start the
        // sequence before that.
        consentManager.gatherConsent(this, new SplashResultCallback(this)::onConsentFormDismissed);
        // Consent given in an earlier run lets the start go on without waiting for the form.
        if (consentManager.canRequestAds()) {
            loadRemoteConfig();
        }
    }

    /**
     * Runs once consent allows it. No remote-config service is on this build, so the ad settings
     * stay AppConfig's; ads are initialised and the store is asked for an update, whose answer
     * (SuccessListener, or handleTaskResult when the store cannot answer) opens the next screen.
     */
    public void loadRemoteConfig() {
        if (configLoaded) {
            return;
        }
        configLoaded = true;
        MobileAds.initialize(this, InitListener.INSTANCE);
        Task<AppUpdateInfo> updateInfo = updateManager.getAppUpdateInfo();
        updateInfo.addOnSuccessListener(new SuccessListener(this, 1));
        updateInfo.addOnCompleteListener(new ReviewResultHandler(this, 1));
    }

    /**
     * The end of the update check: where the store could not answer (no store on the device), the
     * start goes on.
     */
    public static void handleTaskResult(SplashScreen splash, Task task) {
        // A successful task is left to SuccessListener; only a failure opens the next screen here.
        if (!task.isSuccessful()) {
            splash.openNextScreen();
        }
    }

    public void openNextScreen() {
        // Also skipped while this activity is finishing, so a late answer does not start a screen
        // after this one ends.
        if (nextScreenOpened || isFinishing()) {
            return;
        }
        nextScreenOpened = true;
        // With "chkonboard" true the main screen opens with key "splash" and this one finishes.
        // When it is false or missing, the language dialog shows and this activity stays.
        if (getSharedPreferences("onboard", MODE_PRIVATE).getBoolean("chkonboard", false)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("key", "splash");
            startActivity(intent);
            finish();
        } else {
            new LanguageDialog(this, this).showLanguageDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An update started earlier and left half done is taken up again.
        updateManager.getAppUpdateInfo().addOnSuccessListener(new SuccessListener(this, 0));
    }

    @Override
    public void onDestroy() {
        // Both registrations are removed before the superclass tears the activity down.
        updateManager.unregisterListener(installListener);
        getApplication().unregisterActivityLifecycleCallbacks(appOpenManagerForSplash);
        super.onDestroy();
    }
}
