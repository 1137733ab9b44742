/*
 * Shows a Material Snackbar anchored to the given view, using the given duration constant.
 */
package app.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarUtil {
    public static void showSnackbar(int duration, String message, View view) {
        Snackbar.make(view, message, duration).show();
    }
}
