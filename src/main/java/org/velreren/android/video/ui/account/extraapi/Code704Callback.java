/*
 * Turns a reply into a boolean for a raw HttpCallback: true for code A00000 and false for code
 * P00704. For P00704 it first copies data.token into the static SnsBindInfo.token704, state shared
 * with any code that reads that field. Other codes send msg to onError, and transport errors send
 * null, dropping the error object.
 */
package org.velreren.android.video.ui.account.extraapi;

import org.json.JSONObject;

import com.iqiyi.passportsdk.bean.SnsBindInfo;

import passport.http.HttpCallback;

final class Code704Callback implements HttpCallback<JSONObject> {
    final HttpCallback callback;

    Code704Callback(HttpCallback callback) {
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
                callback.onSuccess(true);
            }
            return;
        } else if ("P00704".equals(code)) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                // With no data object the earlier token704 stays in place.
                SnsBindInfo.token704 = data.optString("token");
            }
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        if (callback != null) {
            callback.onError(msg);
        }
    }
}
