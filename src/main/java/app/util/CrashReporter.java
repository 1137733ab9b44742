/*
 * Holds a shared instance and the listener that crash handlers report through.
 */
package app.util;

public final class CrashReporter {

  public static CrashReporter instance;
  public CrashListener listener;

  public interface CrashListener {
  }
}
