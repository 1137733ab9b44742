package app.util;

import com.ixlerio.app.crash.CrashUploadHandler;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  public final CrashReporter reporter;

  @Override
  public final void uncaughtException(Thread t, Throwable e) {
    CrashReporter reporter = this.reporter;
    CrashReporter.CrashListener listener = reporter.listener;
    // Only reports the throwable; no other handler is called from here. The listener must be a
    // CrashUploadHandler.
    if (listener != null) {
      ((CrashUploadHandler) listener).uploadCrash(e);
    }
  }

  public CrashHandler(CrashReporter reporter) {
    this.reporter = reporter;
  }
}
