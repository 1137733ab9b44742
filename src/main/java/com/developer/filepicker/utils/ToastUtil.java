/*
 * Shows short or long toasts from either a string or a string resource id. The ShortToast and
 * LongToast variants post the toast to a Handler on the main looper, so they can be called from
 * background threads and show once the main thread runs the task; the show variants create and
 * show the toast immediately on the calling thread, which needs a Looper.
 */
package com.developer.filepicker.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {


    public static void ShortToast(Context context, final String msg) {
        // The lambda holds the context until the posted task runs, so the toast appears only after
        // the main thread reaches it in its queue.
        new Handler(Looper.getMainLooper()).post(() -> toastShortText(context, msg));
    }

    public static void LongToast(Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> toastLongText(context, msg));
    }

    public static void ShortToast(Context context, final int msgId) {
        new Handler(Looper.getMainLooper()).post(() -> toastShortRes(context, msgId));
    }

    public static void LongToast(Context context, final int msgId) {
        new Handler(Looper.getMainLooper())
                .post(() -> toastLongRes(context, msgId));
    }

    private static void toastLongRes(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();

    }

    private static void toastLongText(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    private static void toastShortText(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    private static void toastShortRes(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds and shows the toast on the calling thread, so call it from the UI thread.
     */
    public static void showLong(Context context, String content) {
        final Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showShort(Context context, String content) {
        final Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showLong(Context context, int content) {
        final Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showShort(Context context, int content) {
        final Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.show();
    }

}
