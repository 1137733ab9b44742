package app.util;

import android.os.Looper;

import com.ixlerio.app.crash.CrashUploadHandler;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  public final CrashReporter reporter;

  private final Thread.UncaughtExceptionHandler previous;

  @Override
  public final void uncaughtException(Thread t, Throwable e) {
    CrashReporter reporter = this.reporter;
    CrashReporter.CrashListener listener = reporter.listener;
    // Reports the throwable. Only a dead main thread is passed on to the default handler found at
    // construction; other threads just end. The listener must be a CrashUploadHandler.
    if (listener != null) {
      ((CrashUploadHandler) listener).uploadCrash(e);
    }
    if (previous != null && previous != this && t == Looper.getMainLooper().getThread()) {
      previous.uncaughtException(t, e);
    }
  }

  public CrashHandler(CrashReporter reporter) {
    this.reporter = reporter;
    this.previous = Thread.getDefaultUncaughtExceptionHandler();
  }
}
