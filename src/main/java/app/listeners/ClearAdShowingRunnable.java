/*
 * A stateless singleton task that can be posted any number of times; each run leaves
 * AppConfig.isAdShowing false.
 */
package app.listeners;

import config.AppConfig;

// Clears the shared ad flag.
public final class ClearAdShowingRunnable implements Runnable {
  public static final ClearAdShowingRunnable INSTANCE = new ClearAdShowingRunnable();

  @Override
  public final void run() {
    // Writes only when the flag is set; with the flag clear, this does nothing.
    if (AppConfig.isAdShowing) {
      AppConfig.isAdShowing = false;
    }
  }
}
