/*
 * Adapts an HTTP callback for JSON results to a module Callback: an error object goes to onFail
 * and a JSONObject goes to onSuccess unchanged, with no null check on the callback.
 */
package passport.module;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import passport.http.HttpCallback;

class CallbackWrapper implements HttpCallback<JSONObject> {
    final PassportModule2 host;
    final Callback callback;

    CallbackWrapper(PassportModule2 host, Callback cb) {
        this.host = host;
        this.callback = cb;
    }

    @Override
    public void onError(Object e) {
        callback.onFail(e);
    }

    @Override
    public void onSuccess(JSONObject data) {
        callback.onSuccess(data);
    }
}
