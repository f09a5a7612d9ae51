/*
 * Passes the whole reply, not just data, to a DataCallback, but only when code is A00000 and data
 * is a JSON object. Anything else gives onError(code, msg).
 */
package org.velreren.android.video.ui.account.extraapi;

import org.json.JSONObject;

import account.helper.DataCallback;
import passport.http.HttpCallback;

final class ObjectCallback implements HttpCallback<JSONObject> {
    final DataCallback callback;

    ObjectCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            // Transport failures report empty code and message here, so this class never calls
            // onFailure.
            callback.onError("", "");
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        String code = json.optString("code");
        String msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        if ("A00000".equals(code) && data != null) {
            if (callback != null) {
                callback.onSuccess(json);
                return;
            }
        }
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
