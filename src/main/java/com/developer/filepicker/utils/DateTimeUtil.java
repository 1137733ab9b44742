/*
 * Converts between Date objects, second-based int timestamps, millisecond long timestamps and
 * formatted strings, and derives ages and h:m:s durations. Parsing failures surface as null or 0
 * rather than exceptions, and each formatting call builds its own SimpleDateFormat from the given
 * pattern.
 */
package com.developer.filepicker.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtil {

    private static       SimpleDateFormat sdf        = new SimpleDateFormat();
    /**
     * Unit lengths in seconds; a year counts as 365 days and a month as 30.
     */
    private static final int              YEAR       = 365 * 24 * 60 * 60;// 年
    private static final int              MONTH      = 30 * 24 * 60 * 60;// 月
    private static final int              DAY        = 24 * 60 * 60;// 天
    private static final int              HOUR       = 60 * 60;// 小时
    private static final int              MINUTE     = 60;  // 分钟
    /**
     * The same 365-day year in milliseconds, computed in long arithmetic because it exceeds the
     * int range.
     */
    private static final long             YEARLONG   = 365L * 24L * 60L * 60L * 1000L;

    public static int dateToInt(Date date) {
        // Truncates milliseconds to whole seconds, so 1500 ms gives 1.
        return (int) (date.getTime() / 1000);
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    public static String dateToString(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 有结束时间来计算年龄
     *
     * @param endTime 秒
     */
    public static int getAge(int endTime) {
        Integer age = 0;
        // Non-positive end times and times later than now both give 0.
        if (endTime <= 0) {
            return age;
        }
        Long mesc = endTime * 1000L;// 毫秒
        Long nowTime = System.currentTimeMillis();
        if (mesc > nowTime) {
            return age;
        }
        // The long division already truncates, so ceil receives a whole number: 1.5 years elapsed
        // yields 1.
        age = Double.valueOf(Math.ceil((nowTime - mesc) / YEARLONG)).intValue();
        return age;
    }

    public static int getAge(Date birthday) {
        int age;
        Calendar now = Calendar.getInstance();
        int curYear;
        int curMonth;
        int curDay;
        curYear = now.get(Calendar.YEAR);
        curMonth = now.get(Calendar.MONTH);
        curDay = now.get(Calendar.DAY_OF_MONTH);

        now.setTime(birthday);
        int birthYear = now.get(Calendar.YEAR);
        int birthMonth = now.get(Calendar.MONTH);
        int birthDay = now.get(Calendar.DAY_OF_MONTH);

        // One year less while this year's birthday has not been reached yet
        if (curMonth <= birthMonth) {
            // Same month: the birthday is still ahead only when today's day number is smaller,
            // e.g. day 10 against day 15 subtracts one; an earlier current month always subtracts
            // one.
            if (curMonth == birthMonth) {
                if (curDay < birthDay) {
                    age = curYear - birthYear - 1;
                } else {
                    age = curYear - birthYear;
                }
            } else {
                age = curYear - birthYear - 1;
            }
        } else {
            age = curYear - birthYear;
        }
        return age;
    }

    /**
     * Return the difference between the parameters If the timestamp is not greater than 0, return null
     *
     * @return age
     */
    public static Integer getAge(Long startTime) {
        if (startTime == null) {
            return null;
        }
        Integer age;
        Long mesc = System.currentTimeMillis();// 毫秒
        // A future start counts as age 0, while zero or negative timestamps return null like a
        // null argument.
        if (startTime > mesc) {
            age = 0;
        } else if (startTime > 0) {
            age = Double.valueOf(Math.ceil((mesc - startTime) / YEARLONG)).intValue();
        } else {
            return null;
        }
        return age;
    }

    public static long getCurrentTimestampLong() {
        return new Date().getTime();
    }

    public static int getCurrentTimestampShort() {
        return (int) (new Date().getTime() / 1000);
    }

    public static String getDateToString(int timestamp, String pattern) {
        // Casts before multiplying so the seconds-to-milliseconds product is done in long; in int,
        // any value above 2147483 would overflow.
        return getDateToString(((long) timestamp) * 1000, pattern);
    }

    public static String getDateToString(long timestamp, String pattern) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static Date intToDate(int time) {
        return longToDate(((long) time) * 1000);
    }

    public static String intToString(int time, String format) {
        return dateToString(longToDate(((long) time) * 1000), format);
    }

    public static Date longToDate(long time) {
        return new Date(time);
    }

    public static Date longToDate(long time, String format) {
        // Formats then parses back, discarding anything the pattern leaves out; with "yyyy-MM-dd"
        // the result is midnight of that day in the default time zone, and a parse failure returns
        // null.
        String dateFormat = dateToString(new Date(time), format);
        return stringToDate(dateFormat, format);
    }

    public static String longToString(long time, String format) {
        return dateToString(longToDate(time, format), format);
    }

    public static Date stringToDate(String date, String format) {
        Date d = null;
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        try {
            // On ParseException the stack trace is printed and null is returned, so callers must
            // check for it.
            d = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static long stringToLong(String strTime, String format) {
        Date date = stringToDate(strTime, format); // String类型转成date类型
        // An unparsable string becomes 0 milliseconds, which cannot be told apart from the epoch
        // itself.
        if (date == null) {
            return 0;
        } else {
            return dateToLong(date);
        }
    }

    /**
     * @param endTime      time second
     * @param islimitHour  whether the hours part is always included
     */
    public static String getHms(int endTime, boolean islimitHour) {

        int dur = endTime;
        int hours = 0;
        int minuse = 0;
        int seconds = 0;
        if (dur <= 0) {
            hours = 0;
            minuse = 0;
            seconds = 0;
        } else if (dur > 3600) {
            hours = dur / 3600;
            dur = dur % 3600;
            if (dur > 60) {
                minuse = dur / 60;
                dur = dur % 60;
            } else if (dur == 60) {
                minuse = 1;
                dur = 0;
            }
            seconds = dur;
        } else if (dur == 3600) {
            hours = 1;
            dur = 0;
        } else {
            minuse = dur / 60;
            dur = dur % 60;
            seconds = dur;
        }
        // Without the hour requirement, durations under an hour drop the hour field, so 125 gives
        // 02:05.
        if (!islimitHour && hours <= 0) {
            return String.format("%02d:%02d", minuse, seconds);
        }

        // Pads each part to two digits only below 10, so 100 hours prints as 100:00:00.
        return (hours >= 10 ? hours : "0" + hours) + ":" + (minuse >= 10 ? minuse : "0" + minuse) + ":" + (seconds >= 10 ? seconds : "0" + seconds);
    }

    public static String getHms(int submitSecond) {
        return getHms(submitSecond, true);
    }
}
