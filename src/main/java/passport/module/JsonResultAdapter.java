/*
 * Adapts a JSONObject ResultCallback to a module Callback. The reply goes to onSuccess, and both
 * network and server failures end in onFail.
 */
package passport.module;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import account.helper.ResultCallback;

class JsonResultAdapter implements ResultCallback<JSONObject> {
    final PassportModule4 owner;
    final Callback callback;

    JsonResultAdapter(PassportModule4 owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onNetworkError(Object obj) {
        if (callback != null) {
            callback.onFail(obj);
        }

    }

    /**
     * Only msg reaches onFail; the code is lost. With a null callback all three methods do
     * nothing.
     */
    public void onError(String code, String msg) {
        if (callback != null) {
            callback.onFail(msg);
        }

    }

    public void onSuccess(JSONObject jsonObject) {
        if (callback != null) {
            callback.onSuccess(jsonObject);
        }

    }
}
