package app.listeners;

import com.google.android.play.core.install.InstallState;
import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;

import installstate.StateListener;

/**
 * Reacts to install states: 11 completes the update, 4 unregisters this listener so later states
 * are not received; others are ignored.
 */
public final class InstallStateListener implements StateListener {

  public final SplashScreen splash;

  public InstallStateListener(SplashScreen splash) {
    this.splash = splash;
  }

  @Override
  public final void onStateUpdate(Object obj) {
    InstallState installState = (InstallState) obj;
    if (installState.c() == 11) {
      splash.updateManager.completeUpdate();
    } else if (installState.c() == 4) {
      splash.updateManager.unregisterListener(this);
    }
  }
}
