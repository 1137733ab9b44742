/*
 * Keeps a thread's Looper running after uncaught errors: each throwable escaping Looper.loop goes
 * to the reporter's listener, cast to CrashUploadHandler, and the loop starts again.
 */
package app.util;

import android.os.Looper;

import com.ixlerio.app.crash.CrashUploadHandler;

public final class LooperGuard implements Runnable {

  public final CrashReporter reporter;

  @Override
  public final void run() {
    while (true) {
      try {
        // Must run on a thread that has a Looper, such as when posted to the main looper.
        Looper.loop();
      } catch (Throwable e) {
        CrashReporter reporter = this.reporter;
        CrashReporter.CrashListener listener = reporter.listener;
        if (listener != null) {
          Looper.getMainLooper().getThread();
          ((CrashUploadHandler) listener).uploadCrash(e);
        }
      }
    }
  }

  public LooperGuard(CrashReporter reporter) {
    this.reporter = reporter;
  }
}
