package model;

/** A crash report. */
public class CrashReport {

  /** Information about the app a report belongs to. */
  public static class AppInfo {
  }
}
