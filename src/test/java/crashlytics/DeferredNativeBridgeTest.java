/*
 * Tests DeferredNativeBridge against a DeferredValue that the test provides by hand, plus the
 * default level of CrashLogger. Before a native part is provided, the bridge reports itself
 * unavailable and knows no session. A session opened before provide() is replayed to the native
 * part once it arrives. After that, queries go to the native part and its answers come back.
 */
package crashlytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import deferred.DeferredValue;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import model.CrashReport;
import model.SessionData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeferredNativeBridgeTest {

  /** Holds handlers until provide(), as the host does. */
  private static final class Deferred implements DeferredValue<NativeBridge> {
    final List<DeferredHandler<NativeBridge>> handlers = new ArrayList<>();
    NativeBridge value;

    @Override
    public void whenAvailable(DeferredHandler<NativeBridge> handler) {
      // Once a value exists the handler runs at once; before that it waits in the list.
      if (value != null) {
        handler.handle(() -> value);
      } else {
        handlers.add(handler);
      }
    }

    void provide(NativeBridge bridge) {
      // The value is set before the queued handlers run, so any handler registered during the
      // replay is served at once.
      value = bridge;
      handlers.forEach(h -> h.handle(() -> bridge));
    }
  }

  /** A native part that records the sessions opened on it. */
  private static final class Native implements NativeBridge {
    final List<String> opened = new ArrayList<>();
    /**
     * Every directory is null because the test only checks that the bridge returns this same
     * object.
     */
    final NativeFiles files = new NativeFiles() {
      @Override public File getAnrDir() { return null; }
      @Override public CrashReport.AppInfo getAppInfo() { return null; }
      @Override public File getCrashDir() { return null; }
      @Override public File getFilesDir() { return null; }
      @Override public File getMinidumpDir() { return null; }
      @Override public File getNativeCrashDir() { return null; }
      @Override public File getNativeSessionsDir() { return null; }
    };
    SessionData data;

    @Override public NativeFiles getNativeFiles(String sessionID) {
      return files;
    }

    @Override public boolean isAvailable() {
      return true;
    }

    @Override public void openSession(String id, String dir, long start, SessionData data) {
      // Stores "id,dir,start", for example "s1,dir1,42". hasSession matches the id followed by a
      // comma, so "s1" does not match "s10,…".
      opened.add(id + "," + dir + "," + start);
      this.data = data;
    }

    @Override public boolean hasSession(String sessionID) {
      return opened.stream().anyMatch(s -> s.startsWith(sessionID + ","));
    }
  }

  private final Deferred deferred = new Deferred();
  /**
   * JUnit makes a new instance for each test, so each test gets a fresh, unprovided Deferred and
   * its own bridge.
   */
  private final DeferredNativeBridge bridge = new DeferredNativeBridge(deferred);

  @Test
  public void beforeNativeIsProvidedBridgeIsEmpty() {
    assertFalse(bridge.isAvailable());
    assertFalse(bridge.hasSession("s1"));
  }

  @Test
  public void deferredSessionReachesNativeAndNativeAnswersAfterwards() {
    SessionData data = new SessionData();
    // Opened before provide(), so the bridge must keep the call and replay it with the same
    // SessionData object.
    bridge.openSession("s1", "dir1", 42L, data);
    Native nativeBridge = new Native();

    deferred.provide(nativeBridge);

    assertEquals(List.of("s1,dir1,42"), nativeBridge.opened);
    assertSame(data, nativeBridge.data);
    assertTrue(bridge.isAvailable());
    assertTrue(bridge.hasSession("s1"));
    assertFalse(bridge.hasSession("s2"));
    assertSame(nativeBridge.files, bridge.getNativeFiles("s1"));
  }

  @Test
  public void loggerKeepsInfoAndAboveAtDefaultLevel() {
    CrashLogger logger = new CrashLogger("CrashTest");
    logger.verbose("v");
    logger.debug("d");
    logger.info("i");
    logger.warn("w");
    logger.error("e");
    List<String> lines = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      if (item.tag.equals("CrashTest")) {
        // The item type is the Log priority constant, so verbose and debug must not appear.
        lines.add(item.type + ":" + item.msg);
      }
    }
    assertEquals(List.of(Log.INFO + ":i", Log.WARN + ":w", Log.ERROR + ":e"), lines);
  }
}
