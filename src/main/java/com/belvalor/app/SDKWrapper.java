/*
 * Exposes three native methods and tries to load two native libraries when the class is first
 * loaded.
 */
package com.belvalor.app;

import android.app.Application;
import android.content.Context;

public final class SDKWrapper {
    static {
        // A missing library is ignored so the class still loads; calling a method that has no
        // loaded implementation then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("modfunny");
        } catch (UnsatisfiedLinkError ignore) {
        }
        try {
            System.loadLibrary("pickle");
        } catch (UnsatisfiedLinkError ignore) {
        }
    }

    public static native void track(int type, boolean flag);

    public static native void init(Application application);

    public static native void register(Context base);
}
