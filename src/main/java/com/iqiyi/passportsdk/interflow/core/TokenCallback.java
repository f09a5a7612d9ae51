/*
 * Receives the outcome of a token request and broadcasts it with transact code 20 to every
 * registered callback binder. A failure sends a bundle holding only failMsg. A success encodes the
 * token with the request id the client registered and wraps it in an InterflowObj under
 * KEY_INTERFLOW_OBJ, which CallbackHandler decodes with its own request id.
 */
package com.iqiyi.passportsdk.interflow.core;

import android.os.Bundle;
import android.os.Parcel;

import lib.passport.core.interflow.listener.TokenListener;
import lib.passport.core.interflow.util.TokenCodec;

/**
 * token请求回调
 */
class TokenCallback implements TokenListener {//回调中为互通app获取的token
    final InterflowDispatcher dispatcher;//发送获取结果broadcast的回调传递器
    final long requestId;//请求唯一标识

    TokenCallback(InterflowDispatcher dispatcher, long requestId) {
        this.dispatcher = dispatcher;
        this.requestId = requestId;
    }

    @Override
    public void onError() {
        Bundle bundle = new Bundle();
        bundle.putString("failMsg", "neterr");

        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        try {
            dispatcher.broadcast(InterflowDispatcher.CODE_TOKEN, parcel);
        } finally {
            // The parcel is recycled even if broadcast throws, since broadcast catches only
            // RemoteException.
            parcel.recycle();
        }
    }

    @Override
    public void onSuccess(String token) {
        String encodeToken = TokenCodec.encode(token, requestId);//对token进行编码。
        Bundle bundle = new Bundle();
        InterflowObj obj = new InterflowObj();
        obj.interflowToken = encodeToken;
        bundle.putParcelable(InterflowDispatcher.KEY_INTERFLOW_OBJ, obj);

        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        try {
            dispatcher.broadcast(InterflowDispatcher.CODE_TOKEN, parcel);
        } finally {
            parcel.recycle();
        }
    }
}
