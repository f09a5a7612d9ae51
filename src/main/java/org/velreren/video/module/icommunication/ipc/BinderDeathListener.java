/*
 * Reacts to the host process's binder dying: it unlinks itself and clears the manager's shared
 * proxy and connection, so isConnected reports false. It then rebinds, up to maxRetryCount times.
 */
package org.velreren.video.module.icommunication.ipc;

import android.os.IBinder;

import org.velreren.video.module.utils.LogUtils;

class BinderDeathListener implements IBinder.DeathRecipient {
    final HostServiceManager manager;

    BinderDeathListener(HostServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void binderDied() {
        LogUtils.v("BaseCommunication", "bindToHostProcess host process die...");
        if (manager.hostProxy != null && manager.hostProxy.asBinder() != null) {
            manager.hostProxy.asBinder().unlinkToDeath(this, 0);
        }
        manager.hostProxy = null;
        manager.connection = null;
        // The count is only ever incremented. With maxRetryCount at 5, the sixth death leaves the
        // manager unbound until something calls bindToHostProcess again.
        if (manager.retryCount < HostServiceManager.maxRetryCount) {
            manager.retryCount++;
            LogUtils.v("BaseCommunication", "bindToHostProcess host process die, try to reconnect to host service, retry_time=", manager.retryCount);
            manager.bindToHostProcess(null);
        }
    }
}
