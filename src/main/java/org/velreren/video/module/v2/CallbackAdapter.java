/*
 * The reverse of CableSuccessCallback. It presents a CableCallback as the module layer's Callback,
 * forwarding each onSuccess and onFail result object unchanged.
 * CallbackConverter.fromCableCallback builds a new one on each call.
 */
package org.velreren.video.module.v2;

import com.iqiyi.cable.CableCallback;

import org.velreren.video.module.icommunication.Callback;

class CallbackAdapter extends Callback {
    final CallbackConverter converter;
    final CableCallback cableCallback;

    CallbackAdapter(CallbackConverter converter, CableCallback cableCallback) {
        super();
        this.converter = converter;
        this.cableCallback = cableCallback;
    }

    @Override
    public void onFail(Object obj) {
        this.cableCallback.onFail(obj);
    }

    @Override
    public void onSuccess(Object obj) {
        this.cableCallback.onSuccess(obj);
    }
}
