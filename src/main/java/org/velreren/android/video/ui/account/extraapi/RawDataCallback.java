/*
 * Like DataCallback but reads through JsonUtil. On code A00000 the data object goes to onSuccess;
 * any other code sends msg to onError, and transport errors send null.
 */
package org.velreren.android.video.ui.account.extraapi;

import auth.util.JsonUtil;

import org.json.JSONObject;

import passport.http.HttpCallback;

final class RawDataCallback implements HttpCallback<JSONObject> {
    final HttpCallback callback;

    RawDataCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onError(null);
        }
    }

    @Override
    public void onSuccess(JSONObject raw) {
        String code = JsonUtil.getStringOrEmpty(raw, "code");
        String msg = JsonUtil.getStringOrEmpty(raw, "msg");
        if ("A00000".equals(code)) {
            if (callback != null) {
                JSONObject data = JsonUtil.getJsonObject(raw, "data");
                callback.onSuccess(data);
            }
        } else {
            if (callback != null) {
                callback.onError(msg);
            }
        }
    }
}
