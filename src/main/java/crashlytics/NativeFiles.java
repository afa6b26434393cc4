/*
 * Directories for a session's native crash artifacts plus its app info; an implementation may
 * return null.
 */
package crashlytics;

import model.CrashReport;

import java.io.File;

public interface NativeFiles {

  File getAnrDir();

  CrashReport.AppInfo getAppInfo();

  File getCrashDir();

  File getFilesDir();

  File getMinidumpDir();

  File getNativeCrashDir();

  File getNativeSessionsDir();
}
