/*
 * Posts toast tasks to the main looper, so toasts can be requested from any thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public final class ToastPoster {

    public static void showLongToastRes(int messageResId) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The kind codes differ between the task classes: ToastResTask treats 1 as long and 0 as
        // short, while ToastMessageTask uses 0 for long and 1 for short.
        ToastResTask runnable = new ToastResTask(messageResId, 1);
        handler.post(runnable);
    }

    public static void showLongToast(String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        ToastMessageTask runnable = new ToastMessageTask(message, 0);
        handler.post(runnable);
    }

    public static void showShortToastRes(int messageResId) {
        Handler handler = new Handler(Looper.getMainLooper());
        ToastResTask runnable = new ToastResTask(messageResId, 0);
        handler.post(runnable);
    }

    public static void showShortToast(String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        ToastMessageTask runnable = new ToastMessageTask(message, 1);
        handler.post(runnable);
    }
}
