/*
 * Callback for the ads SDK's initialization that ignores the status; one shared INSTANCE is enough
 * because the class holds no state.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitListener implements OnInitializationCompleteListener {

  public static final InitListener INSTANCE = new InitListener();

  @Override
  public final void onInitializationComplete(InitializationStatus initializationStatus) {
  }
}
