package com.developer.filepicker.utils;

import android.content.Context;

/**
 * Toasts that may be shown from worker threads: they are posted to the main looper.
 */
public class AppUtils {

    public static void showToast(Context context, String msg) {
        ToastUtil.ShortToast(context, msg);
    }

    public static void showToast(Context context, int msgId) {
        ToastUtil.ShortToast(context, msgId);
    }
}
