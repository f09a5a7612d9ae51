package org.velreren.basecore.widget.commonwebview.helper;

import android.content.Context;

import com.iqiyi.snap.common.Logger;

/**
 * Writes a web container event to the log with its type, time and extra text.
 */
public class WebLogReporter {

    public static void report(String message, String type, Context context, String time, String extra) {
        Logger.info(type, time, " ", message, extra == null || extra.isEmpty() ? "" : " " + extra);
    }
}
