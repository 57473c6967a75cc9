package app.listeners;

import config.AppConfig;

// Clears the shared ad flag.
public final class ResetAdShownRunnable implements Runnable {
  public static final ResetAdShownRunnable INSTANCE = new ResetAdShownRunnable();

  @Override
  public final void run() {
    // Writes only when the flag is set; with the flag clear, this does nothing.
    if (AppConfig.isAdShowing) {
      AppConfig.isAdShowing = false;
    }
  }
}
