package com.draredor.trans.mylibrary;

import android.util.Log;

/** Debug log of the float panel library under one tag. */
public final class TLogger {
    public static final String TAG = "FloatPanel";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
