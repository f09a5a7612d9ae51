/*
 * Wraps one of the module layer's Callback objects so that Cable can invoke it. onSuccess and
 * onFail pass their argument straight to the wrapped callback. CallbackConverter.toCableCallback
 * creates these wrappers.
 */
package org.velreren.video.module.v2;

import com.iqiyi.cable.CableCallback;

import org.velreren.video.module.icommunication.Callback;

class CableSuccessCallback extends CableCallback {
    final CallbackConverter converter;
    final Callback callback;

    CableSuccessCallback(CallbackConverter converter, Callback callback) {
        super();
        this.converter = converter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        callback.onSuccess(obj);
    }

    @Override
    public void onFail(Object obj) {
        callback.onFail(obj);
    }
}
