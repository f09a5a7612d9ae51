/*
 * Writes debug log lines through the logger in the shared configuration, only when that logger
 * exists and reports debug mode. isDebugEnabled is also the switch the debug dialog checks before
 * it opens.
 */
package com.velreren.f.sharedebug;

import com.velreren.f.provider.DebugLogger;
import com.velreren.f.provider.ShareConfig;

/**
 * DebugLog 日志管理
 */
public class DebugLog {

    public static void log(String methodName, String msg) {
        if (isDebugEnabled()) {
            DebugLogger logger = ShareConfig.getInstance().getDebugLogger();
            if (logger != null) {
                logger.log(methodName, msg);
            }
        }
    }

    public static boolean isDebugEnabled() {
        DebugLogger logger = ShareConfig.getInstance().getDebugLogger();
        if (logger != null && logger.isDebug()) {
            return true;
        }
        return false;
    }

}
