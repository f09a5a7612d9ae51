/*
 * Receives the result of the host-service binding that setGlobalContext starts, and only logs
 * success together with the manager's process name.
 */
package org.velreren.video.module.icommunication;

import org.velreren.video.module.icommunication.ipc.HostServiceManager.BindCallback;
import org.velreren.video.module.utils.LogUtils;

/**
 * 全局Context绑定回调
 */

class GlobalContextCallback implements BindCallback {
    final ModuleManager manager;

    GlobalContextCallback(ModuleManager moduleManager) {
        manager = moduleManager;
    }

    @Override
    public void onSuccess() {
        LogUtils.v("BaseCommunication", "setGlobalContext: ", manager.mProcessName, " bind host Process Success！");
    }
}
