/*
 * Forwards the data array of a reply to a DataCallback when code is A00000. Other codes reach
 * onError with code and msg, and transport failures reach onFailure.
 */
package org.velreren.android.video.ui.account.extraapi;

import org.json.JSONArray;
import org.json.JSONObject;

import account.helper.DataCallback;
import passport.http.HttpCallback;

final class ArrayDataCallback implements HttpCallback<JSONObject> {
    final DataCallback callback;

    ArrayDataCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        String code = json.optString("code");
        String msg = json.optString("msg");
        if ("A00000".equals(code)) {
            // optJSONArray returns null when data is missing or not an array, so onSuccess can
            // receive null.
            JSONArray data = json.optJSONArray("data");
            if (callback != null) {
                callback.onSuccess(data);
                return;
            }
        }
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
