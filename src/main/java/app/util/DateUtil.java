/*
 * Time helpers: a relative "time ago" string built from localized resources, the current Unix time
 * in seconds, and a file-name style timestamp for the current moment.
 */
package app.util;

import android.annotation.SuppressLint;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class DateUtil {

    public static String timeAgo(int timestamp) {
        int time = (int) (System.currentTimeMillis() / 1000L);
        // timestamp now holds the elapsed seconds. Each branch uses a strict greater-than, so
        // exactly 3,600 seconds reads as 60 minutes, and 90,000 seconds (over 86,400) gives 1 day;
        // months count as 30 days and years as 365.
        timestamp = time - timestamp;

        if (timestamp > 60 * 60 * 24 * 365) { // 1Y
            timestamp /= (60 * 60 * 24 * 365);
            return IxleRioApplication.instance.getString(R.string.time_years_ago, timestamp);
        } else if (timestamp > 60 * 60 * 24 * 30) { // 1M
            timestamp /= (60 * 60 * 24 * 30);
            return IxleRioApplication.instance.getString(R.string.time_months_ago, timestamp);
        } else if (timestamp > 60 * 60 * 24) { // 1D
            timestamp /= (60 * 60 * 24);
            return IxleRioApplication.instance.getString(R.string.time_days_ago, timestamp);
        } else if (timestamp > 60 * 60) { // 1H
            timestamp /= (60 * 60);
            return IxleRioApplication.instance.getString(R.string.time_hours_ago, timestamp);
        } else if (timestamp > 60) { // 1M
            timestamp /= 60;
            return IxleRioApplication.instance.getString(R.string.time_minutes_ago, timestamp);
        } else {
            return IxleRioApplication.instance.getString(R.string.time_just_now);
        }
    }

    public static int nowSeconds() {
        return (int) (new Date().getTime() / 1000L);
    }

    public static final SimpleDateFormat formatter = new SimpleDateFormat();

    public static String formatTimestamp() {
        // The pattern gives eight date digits, an underscore and six 24-hour time digits, which
        // suits file names.
        formatter.applyPattern("yyyyMMdd_HHmmss");
        return formatter.format(new Date());
    }

}
