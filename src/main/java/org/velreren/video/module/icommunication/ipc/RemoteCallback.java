/*
 * Turns a module's Callback results into calls on a CallbackAidl proxy in the process that sent
 * the request. Success results are wrapped in an IPCResponse the same way HostStub.send wraps
 * them. Remote call failures are only logged.
 */
package org.velreren.video.module.icommunication.ipc;

import android.os.Parcelable;
import android.os.RemoteException;

import java.io.Serializable;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ipc.remote.CallbackAidl;
import org.velreren.video.module.utils.LogUtils;

class RemoteCallback extends Callback<Object> {

    final HostStub host;
    final CallbackAidl responder;
    final IPCRequest request;

    RemoteCallback(HostStub host, CallbackAidl responder, IPCRequest request) {
        this.host = host;
        this.responder = responder;
        this.request = request;
    }

    @Override
    public void onFail(Object result) {
        IPCResponse response = new IPCResponse();
        try {
            // Failures travel as text: a non-null result is sent as its toString, and null becomes
            // a fixed message.
            response.setSerializable(result != null ? result.toString() : "unknow error!");
            responder.onFail(response);
        } catch (RemoteException e) {
            LogUtils.e("HostService", "error=", e);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // With no responder, the success result is dropped.
        if (responder != null) {
            IPCResponse response = new IPCResponse();
            if (result != null) {
                if (result instanceof Parcelable) {
                    response.setParcelable((Parcelable) result);
                } else if (result instanceof Serializable) {
                    response.setSerializable((Serializable) result);
                } else {
                    // An unsupported type is logged with the request details, then the method
                    // throws and nothing is sent back.
                    LogUtils.e("HostService", "sendDataToModule not support result...", request.toString());
                    throw new IllegalArgumentException("sendDataToModule not support result...");
                }
            }
            try {
                responder.onSuccess(response);
            } catch (RemoteException e) {
                LogUtils.e("HostService", "error=", e);
            }
        }
    }
}
