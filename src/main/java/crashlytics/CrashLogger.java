package crashlytics;

import android.util.Log;

public class CrashLogger {

  static final CrashLogger DEFAULT = new CrashLogger("FirebaseCrashlytics");
  private final String tag;
  private int level;

  public CrashLogger(String tag) {
    this.tag = tag;
    this.level = 4;
  }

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
    if (isLoggable(3)) {
      Log.d(this.tag, message, throwable);
    }
  }

  public void error(String message) {
    error(message, null);
  }

  public void error(String message, Throwable throwable) {
    if (isLoggable(6)) {
      Log.e(this.tag, message, throwable);
    }
  }

  public void info(String message) {
    info(message, null);
  }

  public void info(String message, Throwable throwable) {
    if (isLoggable(4)) {
      Log.i(this.tag, message, throwable);
    }
  }

  public void verbose(String message) {
    verbose(message, null);
  }

  public void verbose(String message, Throwable throwable) {
    if (isLoggable(2)) {
      Log.v(this.tag, message, throwable);
    }
  }

  public void warn(String message) {
    warn(message, null);
  }

  public void warn(String message, Throwable throwable) {
    if (isLoggable(5)) {
      Log.w(this.tag, message, throwable);
    }
  }
}
