package app.listeners;

import config.AppConfig;

public final class ResetAdShowingRunnable implements Runnable {
  public static final ResetAdShowingRunnable INSTANCE = new ResetAdShowingRunnable();

  @Override
  public final void run() {
    // Clears AppConfig.adShown only when it is set; the one shared instance can be posted
    // repeatedly.
    if (AppConfig.adShown) {
      AppConfig.adShown = false;
    }
  }
}
