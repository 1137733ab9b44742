package com.developer.filepicker.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "FilePicker";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}
