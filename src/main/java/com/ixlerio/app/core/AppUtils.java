package com.ixlerio.app.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class AppUtils {

    public static void showToast(Context context, int textResId) {
        showToast(context, context.getString(textResId));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores a value picked in a dialog into the one-slot holder and shows it on the view, when
     * the view is a TextView.
     */
    public static void applySelectedValue(int[] holder, View view, Integer value) {
        holder[0] = value;
        if (view instanceof TextView) ((TextView) view).setText(String.valueOf(value));
    }
}
