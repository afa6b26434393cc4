/*
 * Shows how a session opened on a DeferredNativeBridge before any native component exists is
 * followed by that component being provided later. The test prints the bridge's state, provides a
 * RecordingNative through HostDeferred, and prints again. HostDeferred queues each handler while
 * it has no value, then runs the queued ones in order when provide is called. Robolectric's log is
 * sent to stdout so the bridge's log lines appear next to the printed results.
 */
package crashlytics;

import android.util.Log;
import deferred.DeferredValue;
import deferred.ValueProvider;
import java.util.ArrayList;
import java.util.List;
import model.SessionData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's example: a session opened before the native component is there reaches it later.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashBridgeExample {

  /** Keeps handlers until the value is provided, then runs them (and later ones at once). */
  static final class HostDeferred<T> implements DeferredValue<T> {
    private final List<DeferredHandler<T>> waiting = new ArrayList<>();
    private ValueProvider<T> provider;

    @Override
    public synchronized void whenAvailable(DeferredHandler<T> handler) {
      if (provider != null) {
        handler.handle(provider);
      } else {
        waiting.add(handler);
      }
    }

    synchronized void provide(T value) {
      // The provider is set before the queued handlers run. Both methods lock the same object, so
      // any whenAvailable call that follows sees it and runs at once instead of queueing.
      provider = () -> value;
      for (DeferredHandler<T> handler : waiting) {
        handler.handle(provider);
      }
      // Once cleared, a second provide call finds no earlier handlers and does not run them again
      // with the new value.
      waiting.clear();
    }
  }

  /** A stand-in native component that records the sessions opened on it. */
  static final class RecordingNative implements NativeBridge {
    final List<String> sessions = new ArrayList<>();

    @Override
    public NativeFiles getNativeFiles(String sessionID) {
      return null;
    }

    @Override
    public boolean isAvailable() {
      return true;
    }

    @Override
    public void openSession(String sessionID, String sessionDirName, long startTime, SessionData data) {
      sessions.add(sessionID + " in " + sessionDirName + " at " + startTime);
    }

    @Override
    public boolean hasSession(String sessionID) {
      // The space after the id makes "s1" match only "s1 in …", not "s10 in …". Each entry is
      // built by openSession.
      return sessions.stream().anyMatch(s -> s.startsWith(sessionID + " "));
    }
  }

  @Test
  public void run() {
    ShadowLog.stream = System.out;
    ShadowLog.setLoggable("FirebaseCrashlytics", Log.VERBOSE); // show the bridge's debug lines too
    HostDeferred<NativeBridge> deferred = new HostDeferred<>();
    DeferredNativeBridge bridge = new DeferredNativeBridge(deferred);

    bridge.openSession("s1", "sessions/s1", 1700000000L, new SessionData());
    System.out.println("before: isAvailable=" + bridge.isAvailable()
        + ", crashDir=" + bridge.getNativeFiles("s1").getCrashDir()
        + ", appInfo=" + bridge.getNativeFiles("s1").getAppInfo());

    RecordingNative nativeBridge = new RecordingNative();
    // The handlers queued while there was no value run here, on this thread, before provide
    // returns.
    deferred.provide(nativeBridge);
    System.out.println("after: native got " + nativeBridge.sessions
        + ", isAvailable=" + bridge.isAvailable()
        + ", hasSession(s1)=" + bridge.hasSession("s1")
        + ", hasSession(s2)=" + bridge.hasSession("s2"));
  }
}
