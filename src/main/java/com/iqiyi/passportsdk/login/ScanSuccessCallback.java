/*
 * Forwards the outcome of a QR-login confirmation to an optional Callback. A null callback is
 * skipped on both paths, so this adapter tolerates a missing listener.
 */
package com.iqiyi.passportsdk.login;

import org.velreren.video.module.icommunication.Callback;

import passport.http.HttpCallback;
import app.passport.settings.PingbackSender2;

final class ScanSuccessCallback implements HttpCallback<Void> {
    final Callback callback;

    ScanSuccessCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object response) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onFail(response);
        }
    }

    @Override
    public void onSuccess(Void data) {
        // The success pingback is sent before the null check, so it fires even when no callback is
        // attached.
        PingbackSender2.sendActPingback("accguard_scan_suc");
        Callback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
