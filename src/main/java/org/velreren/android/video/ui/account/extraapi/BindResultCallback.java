/*
 * Turns a bind request's JSON reply into a result for the wrapped callback. A "A00000" code
 * records the bind state and reports success with no payload. Any other code passes the reply's
 * "msg" to onError, and transport errors forward null.
 */
package org.velreren.android.video.ui.account.extraapi;

import com.iqiyi.passportsdk.bean.SnsBindInfo;

import org.json.JSONObject;

import passport.http.HttpCallback;

final class BindResultCallback implements HttpCallback<JSONObject> {
    final int userId, bindType;
    final HttpCallback delegate;

    BindResultCallback(HttpCallback delegate, int userId, int bindType) {
        this.delegate = delegate;
        this.userId = userId;
        this.bindType = bindType;
    }

    @Override
    public void onError(final Object response) {
        if (delegate != null)
            delegate.onError(null);
    }

    @Override
    public void onSuccess(JSONObject object) {
        String code = object.optString("code");
        String msg = object.optString("msg");
        if ("A00000".equals(code)) {
            if (delegate != null) {
                // The bind state is stored as true only when bindType is 50; any other type stores
                // false. It is written only when a delegate is present.
                SnsBindInfo.setBindState(userId, bindType == 50);
                delegate.onSuccess(null);
            }
        } else {
            if (delegate != null)
                delegate.onError(msg);
        }
    }
}
