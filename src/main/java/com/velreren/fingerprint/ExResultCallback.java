/*
 * Forwards fingerprint results to the listener held by a FingerPrintExBean, passing success and
 * failure strings through unchanged and dropping them when the bean has no listener.
 */
package com.velreren.fingerprint;

import com.velreren.fingerprint.request.ResultCallback;

import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;

class ExResultCallback implements ResultCallback<String> {
    final FingerPrintExModule module;
    final FingerPrintExBean bean;

    ExResultCallback(FingerPrintExModule module, FingerPrintExBean bean) {
        this.module = module;
        this.bean = bean;
    }

    @Override
    public void onFailure(String result) {
        if (bean.listener != null) {
            bean.listener.onFailure(result);
        }
    }

    /**
     * Can run on the caller's thread when a cached value exists, or later, once the network
     * request chain ends.
     */
    @Override
    public void onSuccess(String result) {
        if (bean.listener != null) {
            bean.listener.onSuccess(result);
        }
    }
}
