package app.core.pingback.internal.log;

import org.velreren.android.pingback.log.PingbackLog;

/**
 * Log line of the pingback configuration, written through the pingback log.
 */
public class Logger {

    public static void log(String tag, String msg) {
        PingbackLog.info(tag, msg);
    }
}
