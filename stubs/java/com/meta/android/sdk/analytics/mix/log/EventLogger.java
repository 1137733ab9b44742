package com.meta.android.sdk.analytics.mix.log;

import android.util.Log;

import java.util.Arrays;

/** Stand-in for the analytics SDK's logger (the SDK can't be had): writes its arguments to the Android log. */
public final class EventLogger {
    public static void log(Object... parts) {
        Log.d("Analytics", Arrays.toString(parts));
    }
}
