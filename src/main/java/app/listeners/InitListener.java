package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;

/**
 * Shared stateless listener; completion of initialization triggers no work, and the status
 * argument is ignored.
 */
public final class InitListener implements OnInitializationCompleteListener {

  public static final InitListener INSTANCE = new InitListener();

  @Override
  public final void onInitializationComplete(InitializationStatus initializationStatus) {
    int code = SplashScreen.DEFAULT_CODE;
  }
}
