package app.listeners;

import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Advances the splash screen; when ads cannot be requested and no error arrives, loadRemoteConfig
 * is not called.
 */
public final class SplashResultCallback implements ConsentForm.OnConsentFormDismissedListener {

  public final SplashScreen splash;

  public SplashResultCallback(SplashScreen splash) {
    this.splash = splash;
  }

  @Override
  public final void onConsentFormDismissed(FormError formError) {
    // proceed once ads may be requested, or when an error was reported
    if (splash.consentManager.canRequestAds() || formError != null) {
      splash.loadRemoteConfig();
    }
  }
}
