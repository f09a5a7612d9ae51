/*
 * Formats the current time with a new SimpleDateFormat in the default locale on each call; the
 * pattern's labels and padding spaces are copied as literal text.
 */
package com.velreren.baselib.utils.misc;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date format.
 */
public final class DateUtils {

    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * 获取当前的日期
     */
    public static String getCurrentDateString(){
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");//设置日期格式
        return sdfDate.format(new Date(System.currentTimeMillis()));// 当前日期
    }
}
