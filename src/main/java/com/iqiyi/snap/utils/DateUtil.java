/*
 * Static date and duration helpers built on Calendar, SimpleDateFormat and DecimalFormat. Each
 * call creates its own formatter or Calendar. Parsing failures are printed and turned into 0 or
 * null instead of being thrown.
 */
package com.iqiyi.snap.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static int getDayOfMonth(Date date) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonth(Date date) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        // Calendar.MONTH is zero-based, so January is returned as 1.
        return mCalendar.get(Calendar.MONTH) + 1;
    }

    public static int getYear(Date date) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        return mCalendar.get(Calendar.YEAR);
    }

    public static long getTimeMillis(Date date) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        return mCalendar.getTimeInMillis();
    }

    /**
     * Returns 0 when the text does not match the pattern or cannot be parsed, so 0 cannot be told
     * apart from the epoch itself. The pattern uses the default locale and time zone.
     */
    public static long parseTime(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long ms = 0;
        try {
            ms = format.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ms;
    }

    public static long parseDefaultTime(String time) {
        return parseTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Takes milliseconds and returns seconds with at most one decimal, rounded half up. For
     * example, 1250 gives "1.3" and 1000 gives "1". Negative input gives "0s".
     */
    public static String formatSeconds(long e) {
        if (e < 0) {
            return "0s";
        }
        DecimalFormat df = new DecimalFormat("###.#");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format((double)e / 1000);
    }

    /**
     * E.g. 5 gives "05", while 10 and above are unchanged.
     */
    public static String padZero(long num) {
        return (num < 10 ? "0" : "") + num;
    }

    /**
     * Returns null for blank or "null" text and for non-numeric text, whose NumberFormatException
     * is caught.
     */
    public static String formatDurationString(String sDuration) {
        if (StringUtil.isValid(sDuration)) {
            try {
                return formatDuration(Long.parseLong(sDuration));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Takes milliseconds. 3725000 gives hours 1, minutes 2, seconds 5, so "01:02:05". 65000 has no
     * hours and gives "01:05".
     */
    public static String formatDuration(long duration) {
        long hours = duration / 3600000;
        long minutes = (duration % 3600000) / 60000;
        long seconds = (duration % 60000) / 1000;
        if (hours == 0) {
            return padZero(minutes) + ":" + padZero(seconds);
        }
        return padZero(hours) + ":" + padZero(minutes) + ":" + padZero(seconds);
    }

    public static boolean isValidNumber(String value) {
        // "null" in any case counts as empty, and "0" is rejected too.
        return !StringUtil.isEmpty(value) && !value.equals("0");
    }

    public static Date toDate(long timeMillis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        return instance.getTime();
    }

}
