/*
 * Forwards Cable's debug, error and warning messages to the matching LogUtils method, passing the
 * tag and message through unchanged.
 */
package org.velreren.video.module.v2;

import com.iqiyi.cable.Cable;

import org.velreren.video.module.utils.LogUtils;

class CableLogger implements Cable.Logger {
    final CableConfig config;

    CableLogger(CableConfig config) {
        this.config = config;
    }

    @Override
    public void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        LogUtils.w(tag, msg);
    }
}
