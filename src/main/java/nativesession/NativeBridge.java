/*
 * Declares native session operations: look up or check a session by ID, open one with a path, a
 * start time and options, and report readiness.
 */
package nativesession;

import va.SessionOptions;

public interface NativeBridge {

  NativeSessionData getSession(String sessionId);

  boolean hasSession(String sessionId);

  void openSession(String sessionId, String sessionPath, long unixTime, SessionOptions nativeOptions);

  boolean isReady();
}
