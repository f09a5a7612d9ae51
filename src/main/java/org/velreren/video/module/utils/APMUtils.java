package org.velreren.video.module.utils;

/**
 * Hands the module manager's unexpected exceptions to the monitor that MMInitializer installs;
 * without one they are only logged.
 */
public class APMUtils {

    public interface IMonitor {
        void reportBizException(Throwable throwable, String tag);
    }

    private static volatile IMonitor sMonitor;

    public static void setMonitor(IMonitor monitor) {
        sMonitor = monitor;
    }

    public static void reportBizException(Throwable throwable, String tag) {
        IMonitor monitor = sMonitor;
        if (monitor != null) {
            monitor.reportBizException(throwable, tag);
        } else {
            LogUtils.e("APMUtils", tag, ": ", throwable);
        }
    }
}
