// Stand-in for PictureSelector v3's DateUtils (com.luck.picture.lib.utils): file-name stamps and duration text.
package com.luck.picture.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class DateUtils {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private DateUtils() {
    }

    /**
     * prefix + date and time to the millisecond + a running number, so names made in the same millisecond differ.
     */
    public static String getCreateFileName(String prefix) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return prefix + stamp + "_" + (SEQUENCE.incrementAndGet() % 1000);
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String formatDurationTime(long duration) {
        long seconds = Math.max(0, duration) / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }
}
