/*
 * Supplies Cable's settings. Debug mode follows LogUtils, each getLogger call returns a new
 * CableLogger, and the reported version is fixed at 1.
 */
package org.velreren.video.module.v2;

import com.iqiyi.cable.Cable;

import org.velreren.video.module.utils.LogUtils;

class CableConfig extends Cable {
    final MMInitializer initializer;

    CableConfig(MMInitializer initializer) {
        super();
        this.initializer = initializer;
    }

    @Override
    public boolean isDebug() {
        return LogUtils.isDebug();
    }

    @Override
    public Cable.Logger getLogger() {
        return new CableLogger(this);
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
