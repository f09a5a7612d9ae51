/*
 * Defers an IPC send: it keeps a bean and its callback and, once the host service binding
 * succeeds, passes both to the communication's sendIpcRequest.
 */
package org.velreren.video.module.icommunication;

import org.velreren.video.module.icommunication.ipc.HostServiceManager.BindCallback;

/**
 * 绑定进程服务回调，执行对应的发送逻辑
 */

class IpcSuccessCallback implements BindCallback {
    final BaseCommunication communication;
    final ModuleBean bean;
    final Callback callback;

    IpcSuccessCallback(BaseCommunication communication, ModuleBean bean, Callback callback) {
        this.communication = communication;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        communication.sendIpcRequest(bean, callback);
    }
}
