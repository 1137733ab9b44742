package com.developer.filepicker.utils;

import android.content.Context;
import android.text.format.Formatter;

public class UnitConversionUtil {

    /** A byte count as the platform shows it, e.g. "1.5 MB". */
    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
