package com.developer.filepicker.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

/**
 * Finds the removable SD card and reads the free and total size of a storage root.
 */
public class TFCardUtil {

    /**
     * The root of the first removable volume, e.g. /storage/1234-5678, or null when no card is
     * mounted.
     */
    public static String getTFCardPath(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir == null || !Environment.isExternalStorageRemovable(dir)) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data");
            return index > 0 ? path.substring(0, index) : path;
        }
        return null;
    }

    /**
     * {free bytes, total bytes} of the volume holding path; {0, 0} when it can't be read.
     */
    public static long[] getStorageFreeAndTotalSize(Context context, String path) {
        try {
            StatFs statFs = new StatFs(path);
            return new long[]{statFs.getAvailableBytes(), statFs.getTotalBytes()};
        } catch (IllegalArgumentException e) {
            return new long[]{0, 0};
        }
    }

    /** 1536 gives "1.50 KB"; below 1024 the bytes are shown as they are. */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + " B" : String.format(Locale.ROOT, "%.2f %s", value, units[unit]);
    }
}
