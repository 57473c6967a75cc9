package app.listeners;

import config.AppConfig;

public final class ResetAdShowingRunnable implements Runnable {
  public static final ResetAdShowingRunnable INSTANCE = new ResetAdShowingRunnable();

  @Override
  public final void run() {
    // Clears AppConfig.isAdShowing only when it is set; the one shared instance can be posted
    // repeatedly.
    if (AppConfig.isAdShowing) {
      AppConfig.isAdShowing = false;
    }
  }
}
