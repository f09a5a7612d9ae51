/*
 * Receives the outcome of one bindService call. On connect it publishes the host proxy into the
 * manager's shared fields, notifies the caller's callback, unbinds itself if a newer bind has
 * taken over, and links the manager's death listener to the binder. A disconnect clears the same
 * shared fields, so isConnected turns false.
 */
package org.velreren.video.module.icommunication.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.icommunication.ipc.remote.ModuleManagerAidl;
import org.velreren.video.module.utils.LogUtils;

class HostServiceConnection implements ServiceConnection {

    final HostServiceManager manager;
    final HostServiceManager.BindCallback listener;
    /**
     * Set under the manager's lock once onServiceConnected runs. bindToHostProcess reads it to
     * decide whether it may unbind this connection itself or must leave that to this callback.
     */
    boolean connected = false;

    HostServiceConnection(HostServiceManager manager, HostServiceManager.BindCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.v("BaseCommunication", "bindToHostProcess->onServiceConnected..");
        manager.hostProxy = ModuleManagerAidl.ModuleManagerAidlStub.asInterface(service);
        manager.connection = this;
        // Runs before the superseded check, so a bind that a newer one replaced still notifies its
        // own caller.
        if (listener != null) {
            listener.onSuccess();
        }
        // A later bind has replaced this one while it was on its way, so this binding is released.
        synchronized (manager) {
            connected = true;
            if (manager.boundConnection != this) {
                try {
                    ModuleManager.getInstance().getGlobalContext().unbindService(this);
                } catch (Exception e) {
                    LogUtils.e("BaseCommunication", "error=", e);
                }
            }
        }
        try {
            service.linkToDeath(manager.deathRecipient, 0);
        } catch (RemoteException e) {
            LogUtils.e("BaseCommunication", "error=", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.v("BaseCommunication", "bindToHostProcess->onServiceDisconnected..");
        manager.hostProxy = null;
        manager.connection = null;
    }
}
