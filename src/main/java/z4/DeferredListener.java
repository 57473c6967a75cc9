/*
 * Receives the native component when it becomes available and stores it as the bridge's delegate.
 * The arrival is logged only when debug logging is enabled for the Crashlytics tag.
 */
package z4;

import android.util.Log;

import lb.DeferredProvider;
import lb.DeferredValue;
import nativesession.DeferredNativeBridge;
import nativesession.NativeBridge;

/** Sets the bridge's delegate once the native component arrives. */
public final class DeferredListener implements DeferredProvider.DeferredConsumer<NativeBridge> {
  public final DeferredNativeBridge bridge;

  public DeferredListener(DeferredNativeBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public void handle(DeferredValue<NativeBridge> value) {
    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
      Log.d("FirebaseCrashlytics", "Crashlytics native component now available.");
    }
    bridge.delegate.set(value.get());
  }
}
