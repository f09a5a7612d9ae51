/*
 * Maps the parsed authorization-info response onto a Callback with three outcomes. Code A00000
 * stores the result in MdeviceInfoHolder and reports onSuccess(null). Code P00908 reports
 * onSuccess with the server message. Any other code, or null data, reports onFail with the
 * message, or with null when data is missing.
 */
package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.mdevice.MdeviceInfoHolder;

import org.velreren.video.module.icommunication.Callback;

import passport.http.HttpCallback;

final class AuthorizationInfoCallback implements HttpCallback<AuthorizationResponseParser.AuthorizationResult> {
    final Callback callback;

    AuthorizationInfoCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(AuthorizationResponseParser.AuthorizationResult data) {
        if (data != null && "A00000".equals(data.code)) {
            MdeviceInfoHolder.getInstance().setLoginCallback(data);
            this.callback.onSuccess(null);
        } else if (data == null || !"P00908".equals(data.code)) {
            String str = null;
            if (data != null) {
                str = data.message;
            }
            onError(str);
        } else {
            this.callback.onSuccess(data.message);
        }
    }

    @Override
    public void onError(Object response) {
        this.callback.onFail(response);
    }
}
