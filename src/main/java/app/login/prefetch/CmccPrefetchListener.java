/*
 * Completion listener for CmccHelper.prefetchPhone, which also calls it directly with null when
 * READ_PHONE_STATE is missing. It logs the elapsed time, tagged prefetchMobile2, and forwards the
 * result through onSuccess, so a null result arrives as onSuccess(null).
 */
package app.login.prefetch;

import app.passport.settings.DebugLog;
import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

final class CmccPrefetchListener implements TokenListener {
    final long startTime;
    final Callback callback;

    CmccPrefetchListener(long startTime, Callback callback) {
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onGetTokenComplete(JSONObject result) {
        StringBuilder sb = new StringBuilder();
        sb.append((System.currentTimeMillis() - startTime) + "@prefetchMobile2");
        DebugLog.log("CmccHelper---> ", sb.toString());
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
