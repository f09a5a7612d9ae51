/*
 * Formats dates as ISO 8601 UTC strings or RFC 1123 GMT strings with English day and month names,
 * and parses the RFC 1123 form back into a Date. Each call makes its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.velreren.logging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() {}

    /**
     * 返回字符串格式为: yyyy-MM-dd'T'HH:mm:ss'Z'的UTC时间
     */
    public static String formatIso8601(Date d) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // format accepts a millisecond Long, so d.getTime() prints the same instant as d.
        return sdf.format(d.getTime());
    }

    public static String formatRfc1123(Date date) {
        // The Calendar round trip keeps the same instant; only the GMT zone decides the printed
        // fields, e.g. midnight UTC prints as 00:00:00 GMT.
        Calendar time = Calendar.getInstance();
        time.setTime(date);

        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(time.getTime());
    }

    public Date parseRfc1123(String dateString) {
        // Null or empty input returns null without attempting a parse.
        if (dateString == null || dateString.isEmpty()) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            // An unparseable string is only printed, and the method then returns null.
            e.printStackTrace();
        }
        return date;
    }
}
