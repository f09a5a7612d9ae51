/*
 * Bridges a fingerprint ResultCallback to a module communication Callback, mapping onFailure to
 * onFail and tolerating a null callback.
 */
package com.velreren.fingerprint;

import app.identity.DeviceIdentity;

import com.velreren.fingerprint.request.ResultCallback;
import com.velreren.fingerprint.utils.FingerPrintCache;

import org.velreren.video.module.icommunication.Callback;

class ModuleCallback implements ResultCallback<String> {
    final FingerPrintModule module;
    final Callback callback;

    ModuleCallback(FingerPrintModule module, Callback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onFailure(String result) {
        if (callback != null) {
            callback.onFail(result);
        }
    }

    @Override
    public void onSuccess(String result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
        // A successful dfp is saved to FingerPrintCache under the app context even when no
        // callback was given. Failures save nothing.
        FingerPrintCache.saveDfp(DeviceIdentity.getAppContext(), result);
    }
}
