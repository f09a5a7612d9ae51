package com.iqiyi.passportsdk.iface;

import org.json.JSONObject;

import passport.http.HttpCallback;

/**
 * Turns a passport answer that carries nothing but its outcome into success or error for the
 * caller: code "A00000" is success, any other code is an error with the server's message (or the
 * code when there is none). The defaults stand in for a code or message the answer lacks.
 */
public class SetMdeviceCallback implements HttpCallback<JSONObject> {
    private final HttpCallback<Void> callback;
    private final String defaultCode;
    private final String defaultMsg;
    private final String defaultData;

    public SetMdeviceCallback(HttpCallback<Void> callback) {
        this(callback, "", "", "");
    }

    public SetMdeviceCallback(HttpCallback<Void> callback, String defaultCode, String defaultMsg, String defaultData) {
        this.callback = callback;
        this.defaultCode = defaultCode;
        this.defaultMsg = defaultMsg;
        this.defaultData = defaultData;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (callback == null) {
            return;
        }
        String code = response == null ? defaultCode : response.optString("code", defaultCode);
        if ("A00000".equals(code)) {
            callback.onSuccess(null);
            return;
        }
        String msg = response == null ? defaultMsg : response.optString("msg", defaultMsg);
        if (msg == null || msg.isEmpty()) {
            msg = response == null ? defaultData : response.optString("data", defaultData);
        }
        callback.onError(msg == null || msg.isEmpty() ? code : msg);
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
