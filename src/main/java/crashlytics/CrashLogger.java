/*
 * Logcat wrapper bound to a tag, with a shared default instance tagged "FirebaseCrashlytics". Each
 * level method forwards to android.util.Log only when isLoggable allows it, and the one-argument
 * overloads pass a null throwable.
 */
package crashlytics;

import android.util.Log;

public class CrashLogger {

  static final CrashLogger DEFAULT = new CrashLogger("FirebaseCrashlytics");
  private final String tag;
  /**
   * Only assigned in the constructor, so it stays at INFO.
   */
  private int level;

  public CrashLogger(String tag) {
    this.tag = tag;
    this.level = Log.INFO;
  }

  /**
   * A message passes when its priority is at least the configured level or when Log.isLoggable
   * enables the tag. For example, DEBUG (3) is below the default INFO (4), so debug output prints
   * only if the tag is enabled at debug level.
   */
  private boolean isLoggable(int level) {
    return this.level <= level || Log.isLoggable(this.tag, level);
  }

  public static CrashLogger getInstance() {
    return DEFAULT;
  }

  public void debug(String message) {
    debug(message, null);
  }

  public void debug(String message, Throwable throwable) {
    if (isLoggable(Log.DEBUG)) {
      Log.d(this.tag, message, throwable);
    }
  }

  public void error(String message) {
    error(message, null);
  }

  public void error(String message, Throwable throwable) {
    if (isLoggable(Log.ERROR)) {
      Log.e(this.tag, message, throwable);
    }
  }

  public void info(String message) {
    info(message, null);
  }

  public void info(String message, Throwable throwable) {
    if (isLoggable(Log.INFO)) {
      Log.i(this.tag, message, throwable);
    }
  }

  public void verbose(String message) {
    verbose(message, null);
  }

  public void verbose(String message, Throwable throwable) {
    if (isLoggable(Log.VERBOSE)) {
      Log.v(this.tag, message, throwable);
    }
  }

  public void warn(String message) {
    warn(message, null);
  }

  public void warn(String message, Throwable throwable) {
    if (isLoggable(Log.WARN)) {
      Log.w(this.tag, message, throwable);
    }
  }
}
