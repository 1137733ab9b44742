/*
 * Singleton holder of the current activity and an in-game flag. All access goes through native
 * methods, and the private constructor leaves getInstance as the only way to get an instance.
 */
package com.belvalor.sdk;

import android.app.Activity;
import android.app.Application;

public class ActivityManager {
    private static ActivityManager instance;
    private Activity mCurrentActivity;
    /**
     * Starts false until native code changes it.
     */
    private boolean isInGame = false;

    private ActivityManager() {
    }

    public native static ActivityManager getInstance();

    public native void init(Application application);

    public native Activity getCurrentActivity();

    public native boolean getIsInGame();
}
