/*
 * Loops forever, so it needs its own thread. Every 300 ms it checks for an attached debugger and,
 * through TracerChecker, for a tracing process, then posts a short toast and calls
 * ThreatHandler.handleThreat on each hit.
 */
package app.util;

import android.os.Debug;

public final class DebuggerWatchdog implements Runnable {

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(300);
                if (Debug.isDebuggerConnected()) {
                    ToastPoster.showShortToast("Dynamic debugging succeeded");
                    ThreatHandler.handleThreat();
                }
                if (TracerChecker.isBeingTraced()) {
                    ToastPoster.showShortToast("Successfully tracked by another malicious process");
                    ThreatHandler.handleThreat();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
