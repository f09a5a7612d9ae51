/*
 * Unwraps a JSON envelope for the wrapped HttpCallback. When the code is A00000 and a data object
 * exists, the data object's status string is passed as the success value; otherwise the envelope's
 * msg is reported as an error.
 */
package com.iqiyi.passportsdk.mdevice;

import org.json.JSONObject;

import passport.http.HttpCallback;

final class DeviceStatusCallback implements HttpCallback<JSONObject> {
    final HttpCallback callback;

    DeviceStatusCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object response) {
        this.callback.onError(response);
    }

    @Override
    public void onSuccess(JSONObject data) {
        JSONObject statusData;
        // The assignment inside the condition runs only after the code matches. data itself is
        // dereferenced without a check, so a null body would throw. A missing status key yields an
        // empty string from optString.
        if ("A00000".equals(data.optString("code")) && (statusData = data.optJSONObject("data")) != null) {
            this.callback.onSuccess(statusData.optString("status"));
        } else {
            this.callback.onError(data.opt("msg"));
        }
    }
}
