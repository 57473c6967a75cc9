package app.listeners;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;

/**
 * Reacts to install states: DOWNLOADED completes the update, INSTALLED unregisters this listener
 * so later states are not received; others are ignored.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {

  public final SplashScreen splash;

  public InstallStateListener(SplashScreen splash) {
    this.splash = splash;
  }

  @Override
  public final void onStateUpdate(InstallState installState) {
    if (installState.installStatus() == InstallStatus.DOWNLOADED) {
      splash.updateManager.completeUpdate();
    } else if (installState.installStatus() == InstallStatus.INSTALLED) {
      splash.updateManager.unregisterListener(this);
    }
  }
}
