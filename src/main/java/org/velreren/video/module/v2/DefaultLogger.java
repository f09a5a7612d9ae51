/*
 * Forwards each line at debug level, so nothing prints unless LogUtils debug output is on.
 */
package org.velreren.video.module.v2;

import org.velreren.video.module.utils.LogUtils;

/**
 * Sends ModuleLogger output to LogUtils.
 */
@Deprecated
class DefaultLogger implements ModuleLogger {
    @Override
    public void log(String tag, String msg) {
        LogUtils.d(tag, msg);
    }
}
