/*
 * Only logs the outcome of the cancel-auth-from-scan request. The success log line carries the
 * whole reply as JSON text, and neither outcome is acted on.
 */
package passport.module;

import org.json.JSONObject;

import auth.util.LogBuffer;

import passport.http.HttpCallback;

final class CancelAuthHandler implements HttpCallback<JSONObject> {
    @Override
    public void onError(Object obj) {
        LogBuffer.logInfo("PassportApi", "cancelAuthFromScan : onFailed");
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        LogBuffer.logInfo("PassportApi", "cancelAuthFromScan : onSuccess : ", jsonObject.toString());
    }
}
