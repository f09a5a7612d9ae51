/*
 * Receives the result of a game signature check and broadcasts it with transact code 24 to every
 * registered callback binder. On success it stores the app id and signature before sending code
 * 200. On failure it sends an error bundle, unless the skip-check setting is on, in which case the
 * failure is treated as success.
 */
package com.iqiyi.passportsdk.interflow.core;

import android.os.Bundle;
import android.os.Parcel;

import account.helper.LoginCallback;
import app.passport.settings.DebugLog;
import lib.passport.core.interflow.util.AccountSettingHelper;

/**
 * 游戏签名请求回调
 */
class GameSignCallback implements LoginCallback {
    final InterflowDispatcher dispatcher;
    final String appId;
    final String sign;

    GameSignCallback(InterflowDispatcher dispatcher, String appId, String sign) {
        this.dispatcher = dispatcher;
        this.appId = appId;
        this.sign = sign;
    }

    @Override
    public void onFailure() {
        if (AccountSettingHelper.isSkipCheckSign()) {
            DebugLog.log("registerGameSign", "skipCheckSign");
            // With the skip flag set, even a network failure saves the signature and reports
            // success.
            onSuccess();
            return;
        }

        Parcel parcel = Parcel.obtain();
        Bundle bundle = new Bundle();
        // No code key is written, so CallbackHandler reads code 0 and reports a failure with msg
        // neterr.
        bundle.putString("msg", "neterr");
        parcel.writeBundle(bundle);
        try {
            dispatcher.broadcast(InterflowDispatcher.CODE_ERROR, parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public void onError(String code, String email) {
        if (AccountSettingHelper.isSkipCheckSign()) {
            DebugLog.log("registerGameSign", "skipCheckSign");
            onSuccess();
            return;
        }

        Parcel parcel = Parcel.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt("code", Integer.parseInt(code));
        bundle.putString("msg", email);
        parcel.writeBundle(bundle);
        try {
            dispatcher.broadcast(InterflowDispatcher.CODE_ERROR, parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public void onSuccess() {
        AccountSettingHelper.saveGameSign(appId, sign);

        Parcel parcel = Parcel.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt("code", InterflowDispatcher.CODE_SUCCESS);
        parcel.writeBundle(bundle);
        try {
            // Code 24 carries both outcomes; the bundle's code 200 is what the client treats as
            // success.
            dispatcher.broadcast(InterflowDispatcher.CODE_ERROR, parcel);
        } finally {
            parcel.recycle();
        }
    }
}
