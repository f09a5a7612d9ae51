/*
 * On code A00000 passes the data object to a raw HttpCallback, which gets null if data is absent.
 * Otherwise it passes msg to onError, and transport errors pass null.
 */
package org.velreren.android.video.ui.account.extraapi;

import org.json.JSONObject;

import passport.http.HttpCallback;

/**
 * Files in this package that import account.helper.DataCallback get that type, because a
 * single-type import shadows this same-package class.
 */
final class DataCallback implements HttpCallback<JSONObject> {
    final HttpCallback callback;

    DataCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onError(null);
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        String code = json.optString("code");
        String msg = json.optString("msg");
        if ("A00000".equals(code)) {
            if (callback != null) {
                JSONObject data = json.optJSONObject("data");
                callback.onSuccess(data);
            }
        } else {
            if (callback != null) {
                callback.onError(msg);
            }
        }
    }
}
