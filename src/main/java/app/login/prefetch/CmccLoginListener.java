/*
 * Completion listener for CmccHelper.loginAuth2. It logs the milliseconds since startTime, tagged
 * mobileLogin2, and passes the result to the callback's onSuccess; a null callback gets only the
 * log line.
 */
package app.login.prefetch;

import app.passport.settings.DebugLog;
import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

final class CmccLoginListener implements TokenListener {
    final long startTime;
    final Callback callback;

    CmccLoginListener(long startTime, Callback callback) {
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onGetTokenComplete(JSONObject result) {
        StringBuilder sb = new StringBuilder();
        sb.append((System.currentTimeMillis() - startTime) + "@mobileLogin2");
        DebugLog.log("CmccHelper---> ", sb.toString());
        if (callback != null) {
            // Every outcome, a null result included, is reported through onSuccess; onFail is
            // never called here.
            callback.onSuccess(result);
        }
    }
}
