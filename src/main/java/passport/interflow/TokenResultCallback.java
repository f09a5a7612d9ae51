/*
 * Pulls an opt key out of a JSON reply and hands it to a TokenListener. Only code "A00000" with a
 * non-empty data.opt_key yields onToken. For example, {"code":"A00000","data":{}} ends in onFail,
 * as do any other code and a request error.
 */
package passport.interflow;

import android.text.TextUtils;

import org.json.JSONObject;

import passport.http.HttpCallback;
import passport.interflow.listener.TokenListener;

public final class TokenResultCallback implements HttpCallback<JSONObject> {
    final TokenListener callback;

    public TokenResultCallback(TokenListener callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object obj) {
        callback.onFail();
    }

    @Override
    public void onSuccess(JSONObject qJson) {
        if ("A00000".equals(qJson.optString("code"))) {
            JSONObject data = qJson.optJSONObject("data");
            if (data != null) {
                String optKey = data.optString("opt_key");
                data.optString("expire");
                if (!TextUtils.isEmpty(optKey)) {
                    callback.onToken(optKey);
                    return;
                }
            }
        }
        callback.onFail();
    }
}
