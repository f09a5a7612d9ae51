/*
 * A communication that does nothing: sends only log a line and never invoke the callback, and
 * reads return null. ModuleManager hands it out when a module name cannot be resolved.
 */
package org.velreren.video.module.icommunication;

import org.velreren.video.module.utils.LogUtils;

/**
 * 空Module
 */

public class EmptyCommunication<T extends ModuleBean> extends BaseCommunication<T> {
    @Override
    public String getModuleName() {
        return "empty";
    }

    @Override
    public <V> void sendDataToModule(T moduleBean, Callback<V> callback) {
        LogUtils.i("EmptyCommunication", "EmptyCommunication-->sendMessage!");
    }

    @Override
    public <V> V getDataFromModule(T bean) {
        LogUtils.i("EmptyCommunication", "EmptyCommunication->getMessage!");
        return null;
    }
}
