/*
 * Delivers interflow results to listeners on the main thread. CallbackBinder calls sendToken or
 * handleResult from a binder thread. Each one turns the parcel into message 1 (token failed), 2
 * (decoded token), 3 (sign failed, optional message) or 4 (sign succeeded). handleMessage calls
 * the matching listener once and then clears it, so later messages for that listener are dropped.
 */
package com.iqiyi.passportsdk.interflow.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import lib.passport.core.interflow.listener.SignResultListener;
import lib.passport.core.interflow.listener.TokenListener;
import lib.passport.core.interflow.util.TokenCodec;

/**
 * 在broadcast中分发结果的handler
 */
public class CallbackHandler extends Handler {
    private TokenListener listener;//token回调监听器
    private SignResultListener successCallback;//验签回调监听器

    public CallbackHandler() {
        super(Looper.getMainLooper());
    }
    //解析并传递签名结果
    public void handleResult(Parcel data) {
        if (data == null) {
            // A missing parcel counts as a sign failure with a null message.
            sendEmptyMessage(3);
        } else {
            Bundle bundle = data.readBundle(InterflowObj.class.getClassLoader());
            // A bundle without a code reads as 0, so the neterr bundle from
            // GameSignCallback.onFailure lands in the failure branch with msg neterr.
            if (bundle.getInt("code") == InterflowDispatcher.CODE_SUCCESS) {
                sendEmptyMessage(4);
            } else {
                Message.obtain(this, 3, bundle.getString("msg")).sendToTarget();
            }
        }
    }
    //解析token对象并传递
    public void sendToken(Parcel data, long requestId) {
        if (data != null) {
            Bundle bundle = data.readBundle(InterflowObj.class.getClassLoader());
            InterflowObj obj = bundle.getParcelable(InterflowDispatcher.KEY_INTERFLOW_OBJ);
            if (obj != null) {
                // TokenCallback encoded the token with the request id the client sent when
                // registering, and the token is decoded here with this client's request id.
                Message.obtain(this, 2, TokenCodec.decode(obj.interflowToken, requestId)).sendToTarget();
                return;
            }
        }
        // TokenCallback.onError sends a bundle holding only failMsg and no object, so it ends up
        // here as well.
        sendEmptyMessage(1);
    }

    public void setListener(TokenListener listener) {
        this.listener = listener;
    }

    public void setSignListener(SignResultListener successCallback) {
        this.successCallback = successCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1://请求token失败
                if (listener == null) {
                    return;
                }
                listener.onError();
                listener = null;
                break;
            case 2://请求token成功
                if (listener == null) {
                    return;
                }
                listener.onSuccess((String) msg.obj);
                listener = null;
                break;
            case 3://请求签名失败
                if (successCallback == null) {
                    return;
                }
                successCallback.onError((String) msg.obj);
                successCallback = null;
                break;
            case 4://请求签名成功
                if (successCallback == null) {
                    return;
                }
                successCallback.onSuccess();
                successCallback = null;
                break;
            default:
                break;
        }
    }
}
