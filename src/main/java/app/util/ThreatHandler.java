package app.util;

import android.os.Process;

import app.runtime.ActivityTracker;

/**
 * Reacts to a debugger or tracer found by the start checks and the watchdog: every open screen is closed and the
 * process is ended.
 */
public final class ThreatHandler {

    public static void handleThreat() {
        ActivityTracker.finishAll();
        Process.killProcess(Process.myPid());
    }
}
