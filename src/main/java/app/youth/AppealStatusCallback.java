/*
 * Passes the appeal-status response on whole: a transport error goes to the wrapped callback's
 * onNetworkError, and every response is logged and handed to onSuccess without looking at its
 * code. A null wrapped callback drops each result.
 */
package app.youth;

import account.helper.ResultCallback;
import app.passport.settings.DebugLog;
import org.json.JSONObject;
import passport.http.HttpCallback;

final class AppealStatusCallback implements HttpCallback<JSONObject> {

    final ResultCallback callback;

    AppealStatusCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object e) {
        if (callback != null) {
            callback.onNetworkError(e);
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        DebugLog.log("PsdkYouthApi----->", String.valueOf(jsonObject));
        if (callback != null) {
            callback.onSuccess(jsonObject);
        }
    }
}
