/*
 * Host-side binder that looks up the named module through ModuleManager and runs each incoming
 * request against it. send returns the module's result wrapped in an IPCResponse. dispatch
 * forwards without a reply, or, when the request carries a binder, wraps that binder in a
 * RemoteCallback so results travel back across processes. onTransact catches runtime failures from
 * either path.
 */
package org.velreren.video.module.icommunication.ipc;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.io.Serializable;

import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.icommunication.ipc.remote.CallbackAidl;
import org.velreren.video.module.icommunication.ipc.remote.ModuleManagerAidl;
import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;

class HostStub extends ModuleManagerAidl.ModuleManagerAidlStub {

    final HostService service;

    HostStub(HostService service) {
        this.service = service;
    }

    @Override
    public IPCResponse send(IPCRequest request) {
        Object result = ModuleManager.getInstance().getModule(request.getModuleName(), false).getDataFromModule(request.getBean());
        IPCResponse response = new IPCResponse();
        // A null result gives an empty response with neither field set. A result that is neither
        // Parcelable nor Serializable makes send throw.
        if (result != null) {
            if (result instanceof Parcelable) {
                response.setParcelable((Parcelable) result);
            } else if (result instanceof Serializable) {
                response.setSerializable((Serializable) result);
            } else {
                throw new IllegalArgumentException("getDataFromModule not support result...");
            }
        }
        return response;
    }

    @Override
    public void dispatch(IPCRequest request) {
        if (request == null) {
            LogUtils.v("HostService", "sendDataToModule but mRequest is null");
            return;
        }
        LogUtils.v("HostService", "sendDataToModule:", request.toString());

        // With no binder, the module's overload without a callback is used. Otherwise the binder
        // is turned back into a CallbackAidl proxy for replies.
        if (request.getBinder() == null) {
            ModuleManager.getInstance().getModule(request.getModuleName(), false).sendDataToModule(request.getBean());
        } else {
            CallbackAidl responder = CallbackAidl.CallbackAidlStub.asInterface(request.getBinder());
            ModuleManager.getInstance().getModule(request.getModuleName(), false).sendDataToModule(request.getBean(), new RemoteCallback(this, responder, request));
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            APMUtils.reportBizException(e,"onTransact error");
            // Debug builds rethrow so the failure is visible. Other builds report it and return
            // false to the binder framework instead of letting the exception escape.
            if (LogUtils.isDebug()) {
                throw e;
            }
            return false;
        }
    }
}
