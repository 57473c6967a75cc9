/*
 * Stands in for a native bridge that may be delivered later. Read calls go to the delegate in an
 * atomic reference and fall back to a no-op answer while it is empty. openSession never touches
 * the delegate. Instead it hands the deferred provider an opener that holds the call's arguments
 * and calls openSession on the bridge the provider delivers.
 */
package nativesession;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import events.PendingDeferred;

import va.SessionOptions;

import z4.DeferredListener;

import g3.MessageFormatter;

import lb.DeferredProvider;

public final class DeferredNativeBridge implements NativeBridge {

  /**
   * A single shared empty session returned for every ID while no delegate is set.
   */
  public static final NoopNativeSession noopSession = new NoopNativeSession();
  /**
   * Starts as null, and every read below treats null as not yet delivered; the atomic reference
   * lets other threads see the bridge once it is set.
   */
  public final AtomicReference<NativeBridge> delegate = new AtomicReference(null);
  public final DeferredProvider<NativeBridge> deferred;

  public DeferredNativeBridge(DeferredProvider<NativeBridge> deferredBridge) {
    deferred = deferredBridge;
    // Registered in the constructor; the cast requires the provider to be a PendingDeferred, or
    // construction throws ClassCastException.
    DeferredListener listener = new DeferredListener(this);
    ((PendingDeferred) deferred).onAvailable(listener);
  }

  @Override
  public NativeSessionData getSession(String sessionId) {
    // Read once into a local, so the null check and the call use the same bridge even if another
    // thread sets the field in between.
    NativeBridge bridge = delegate.get();
    if (bridge == null) {
      return noopSession;
    }
    return bridge.getSession(sessionId);
  }

  @Override
  public boolean isReady() {
    NativeBridge bridge = delegate.get();
    return bridge != null && bridge.isReady();
  }

  @Override
  public boolean hasSession(String sessionId) {
    NativeBridge bridge = delegate.get();
    return bridge != null && bridge.hasSession(sessionId);
  }

  @Override
  public void openSession(String sessionId, String sessionPath, long startedAt, SessionOptions options) {
    String msg = MessageFormatter.join("Deferring native open session: ", sessionId);
    // The message is built first and logged only when verbose logging is enabled for the
    // "FirebaseCrashlytics" tag.
    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
      Log.v("FirebaseCrashlytics", msg, null);
    }
    ((PendingDeferred) deferred).onAvailable(new DeferredSessionOpener(sessionId, sessionPath, startedAt, options));
  }

  public static final class NoopNativeSession implements NativeSessionData {
  }
}
