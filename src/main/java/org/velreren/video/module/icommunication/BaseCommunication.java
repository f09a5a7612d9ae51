package org.velreren.video.module.icommunication;

import android.os.RemoteException;

import org.velreren.video.module.icommunication.ipc.HostServiceManager;
import org.velreren.video.module.icommunication.ipc.IPCRequest;
import org.velreren.video.module.icommunication.ipc.IPCResponse;
import org.velreren.video.module.icommunication.ipc.remote.CallbackAidl;

/**
 * Base of every module. A module serves its requests in the host process; in any other process
 * the requests that it does not serve itself go to the host process's module of the same name
 * through HostService, binding to it first when needed. A request without a callback goes to the
 * two-argument form with none.
 */
public abstract class BaseCommunication<T extends ModuleBean> implements ICommunication<T> {

    @Override
    public void sendDataToModule(T bean) {
        sendDataToModule(bean, null);
    }

    @Override
    public <V> void sendDataToModule(T bean, Callback<V> callback) {
        if (ModuleManager.getInstance().isHostProcess()) {
            return;
        }
        if (HostServiceManager.getInstance().isConnected()) {
            sendIpcRequest(bean, callback);
        } else {
            HostServiceManager.getInstance().ensureConnected(new IpcSuccessCallback(this, bean, callback));
        }
    }

    /** Asks the host process's module; null in the host process or while not bound. */
    @Override
    public <V> V getDataFromModule(T bean) {
        if (ModuleManager.getInstance().isHostProcess()) {
            return null;
        }
        IPCResponse response = HostServiceManager.getInstance().getDataFromModule(new IPCRequest<>(bean, getModuleName()));
        if (response == null) {
            return null;
        }
        return (V) (response.hasParcelable() ? response.getParcelable() : response.getSerializable());
    }

    /** Hands the request to the host process, with a binder that carries the answer back. */
    void sendIpcRequest(ModuleBean bean, final Callback callback) {
        IPCRequest<ModuleBean> request = new IPCRequest<>(bean, getModuleName());
        if (callback != null) {
            request.setBinder(new CallbackAidl.CallbackAidlStub() {
                @Override
                public void onSuccess(IPCResponse response) throws RemoteException {
                    callback.onSuccess(response == null ? null
                            : response.hasParcelable() ? response.getParcelable() : response.getSerializable());
                }

                @Override
                public void onFail(IPCResponse response) throws RemoteException {
                    callback.onFail(response == null ? null : response.getSerializable());
                }
            });
        }
        HostServiceManager.getInstance().sendDataToModule(request);
    }
}
