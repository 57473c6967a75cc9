/*
 * Captures the arguments of one openSession call and, when the provider delivers the bridge,
 * passes the same session ID, path, start time and options to that bridge's openSession.
 */
package nativesession;

import lb.DeferredProvider;
import lb.DeferredValue;
import va.SessionOptions;

public final class DeferredSessionOpener implements DeferredProvider.DeferredConsumer<NativeBridge> {

  public final String sessionId;
  public final SessionOptions options;
  public final String sessionPath;
  public final long startedAt;

  public DeferredSessionOpener(String sessionId, String sessionPath, long startedAt, SessionOptions options) {
    this.sessionId = sessionId;
    this.sessionPath = sessionPath;
    this.startedAt = startedAt;
    this.options = options;
  }

  /**
   * Replays the captured call on the bridge once it is delivered.
   */
  @Override
  public void handle(DeferredValue<NativeBridge> bridge) {
    bridge.get().openSession(sessionId, sessionPath, startedAt, options);
  }
}
