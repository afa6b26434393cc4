/*
 * Contract for a native crash component: opening and looking up sessions, reporting availability,
 * and giving per-session file locations.
 */
package crashlytics;

import model.SessionData;

public interface NativeBridge {
  NativeFiles getNativeFiles(String sessionID);

  boolean isAvailable();

  void openSession(String sessionID, String sessionDirName, long startTimeEpocSeconds, SessionData sessionData);

  boolean hasSession(String sessionID);
}
