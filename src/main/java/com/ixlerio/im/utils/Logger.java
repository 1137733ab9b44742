package com.ixlerio.im.utils;

import java.util.Locale;

/**
 * Logcat logger named after a class; messages are format strings with their arguments.
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }

    public void d(String format, Object... args) {
        android.util.Log.d(tag, String.format(Locale.ROOT, format, args));
    }

    public void i(String format, Object... args) {
        android.util.Log.i(tag, String.format(Locale.ROOT, format, args));
    }

    public void e(String format, Object... args) {
        android.util.Log.e(tag, String.format(Locale.ROOT, format, args));
    }
}
