package com.developer.filepicker.utils;

import android.view.View;

public class AnimUtils {

    /**
     * Selects the row after the delay, which starts the marquee of its single-line text views.
     */
    public static void marqueeAfterDelay(int delayMillis, View itemView) {
        itemView.postDelayed(() -> itemView.setSelected(true), delayMillis);
    }
}
