/*
 * Hands a raw HttpCallback the text of the JSON reply, routing a null reply through its own
 * onError(null).
 */
package org.velreren.android.video.ui.account.extraapi;

import org.json.JSONObject;

import passport.http.HttpCallback;

final class JsonStringCallback implements HttpCallback<JSONObject> {
    /**
     * Must be non-null, since every path calls it without a check.
     */
    final HttpCallback callback;

    JsonStringCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        callback.onError(error);
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (json != null) {
            callback.onSuccess(json.toString());
        } else {
            onError(null);
        }
    }
}
