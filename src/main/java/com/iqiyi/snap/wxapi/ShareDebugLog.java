/*
 * DebugLogger that always reports debug mode and forwards each tag and message to Logger.logDebug.
 */
package com.iqiyi.snap.wxapi;

import com.iqiyi.snap.common.Logger;
import com.velreren.f.provider.DebugLogger;

public class ShareDebugLog implements DebugLogger {
    @Override
    public boolean isDebug() {
        return true;
    }

    @Override
    public void log(String tag, String log) {
        Logger.logDebug( tag, log);
    }
}
