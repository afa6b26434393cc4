/*
 * Stands in for a native crash component that may become available after startup. The constructor
 * registers with the deferred provider, and when the provider fires the real bridge is stored in
 * nativeRef. Until then, queries answer from fallbacks: no-op files and false. openSession is
 * instead queued on the provider, so a session request waits for the component rather than being
 * dropped.
 */
package crashlytics;

import deferred.DeferredValue;
import deferred.ValueProvider;
import model.CrashReport;
import model.SessionData;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class DeferredNativeBridge implements NativeBridge {
  private static final NativeFiles NO_OP_FILES = new NoOpNativeFiles();
  /**
   * Null until the provider fires; AtomicReference makes the value set from the callback visible
   * to other threads.
   */
  private final AtomicReference<NativeBridge> nativeRef = new AtomicReference<>(null);
  private final DeferredValue<NativeBridge> deferredProvider;

  public DeferredNativeBridge(DeferredValue<NativeBridge> deferredNativeBridgeProvider) {
    this.deferredProvider = deferredNativeBridgeProvider;
    deferredNativeBridgeProvider.whenAvailable(provider -> onNativeAvailable(provider));
  }

  private void onNativeAvailable(ValueProvider<NativeBridge> provider) {
    CrashLogger.getInstance().debug("Crashlytics native component now available.");
    this.nativeRef.set(provider.get());
  }

  /**
   * Takes the bridge from the provider it is given, not from nativeRef, so it does not depend on
   * onNativeAvailable having run first.
   */
  private static void openSessionNow(
      String sessionID,
      String sessionDirName,
      long startTimeEpocSeconds,
      SessionData sessionData,
      ValueProvider<NativeBridge> provider) {
    provider.get()
        .openSession(sessionID, sessionDirName, startTimeEpocSeconds, sessionData);
  }

  /**
   * Before the component is available this returns the shared NoOpNativeFiles, whose getters all
   * return null, so callers must handle null directories.
   */
  @Override // crashlytics.NativeBridge
  public NativeFiles getNativeFiles(String sessionID) {
    NativeBridge bridge = this.nativeRef.get();
    return bridge == null ? NO_OP_FILES : bridge.getNativeFiles(sessionID);
  }

  @Override // crashlytics.NativeBridge
  public boolean isAvailable() {
    NativeBridge bridge = this.nativeRef.get();
    return bridge != null && bridge.isAvailable();
  }

  /**
   * Ignores nativeRef even when it is already set; every call goes through whenAvailable.
   */
  @Override // crashlytics.NativeBridge
  public void openSession(
      final String sessionID,
      final String sessionDirName,
      final long startTimeEpocSeconds,
      final SessionData sessionData) {
    CrashLogger.getInstance().verbose("Deferring native open session: " + sessionID);
    this.deferredProvider.whenAvailable(
        provider -> openSessionNow(sessionID, sessionDirName, startTimeEpocSeconds, sessionData, provider));
  }

  @Override // crashlytics.NativeBridge
  public boolean hasSession(String sessionId) {
    NativeBridge bridge = this.nativeRef.get();
    return bridge != null && bridge.hasSession(sessionId);
  }

  // Returned while the native component is not yet available.
  private static final class NoOpNativeFiles implements NativeFiles {
    @Override // crashlytics.NativeFiles
    public File getAnrDir() {
      return null;
    }

    @Override // crashlytics.NativeFiles
    public CrashReport.AppInfo getAppInfo() {
      return null;
    }

    @Override // crashlytics.NativeFiles
    public File getCrashDir() {
      return null;
    }

    @Override // crashlytics.NativeFiles
    public File getFilesDir() {
      return null;
    }

    @Override // crashlytics.NativeFiles
    public File getMinidumpDir() {
      return null;
    }

    @Override // crashlytics.NativeFiles
    public File getNativeCrashDir() {
      return null;
    }

    @Override // crashlytics.NativeFiles
    public File getNativeSessionsDir() {
      return null;
    }
  }
}
