/*
 * Formats a second count as MM:SS, or as HH:MM:SS when hours are present or forced, and returns
 * the current Unix time in seconds.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class TimeFormatter {
	private static final SimpleDateFormat formatter = new SimpleDateFormat();

	public static String formatDuration(int seconds, boolean forcedHour) {
		int minute = 0, second = 0, hour = 0;

		if (seconds <= 0) {
		} else if (seconds > 3600) {
			hour = seconds / 3600;
			second = seconds % 3600;
			// For example, 3,725 s gives 1 hour with 125 s left, then 2 minutes 5 seconds, printed
			// as 01:02:05; a remainder of exactly 60 becomes one minute.
			if (second > 60) {
				minute = second / 60;
				second = second % 60;
			} else if (second == 60) {
				second = 0;
				minute = 1;
			}
		} else if (seconds == 3600) {
			++hour;
		} else {
			second = seconds % 60;
			minute = seconds / 60;
		}

		if (!forcedHour && hour <= 0) {
			return String.format("%02d:%02d", minute, second);
		} else {
			return (hour >= 10 ? hour : "0" + hour)
					+ ":"
					+ (minute >= 10 ? minute : "0" + minute)
					+ ":"
					+ (second >= 10 ? second : "0" + second);
		}
	}

	public static int currentSeconds() {
		return (int) (new Date().getTime() / 1000L);
	}
}
