/*
 * Thin static wrappers send download debug and info messages, and the debug-enabled check, through
 * the shared Logger.
 */
package com.iqiyi.video.download.filedownload.diagnostic;

import com.iqiyi.snap.common.Logger;

public class DownloadLog {
    public static void logDebug(String tag, Object... msgs) {
        Logger.debug(tag, msgs);
    }

    public static boolean isLoggable() {
        return Logger.isDebug();
    }

    public static void logInfo(String tag, Object... msgs) {
        Logger.info(tag, msgs);
    }
}
