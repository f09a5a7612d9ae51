/*
 * Second step of the activity-less silent login: a token from the partner service goes on to
 * verifyOptLogin. A failure reaches the caller as an error with a null message.
 */
package passport.interflow;

import app.passport.settings.DebugLog;

import passport.http.HttpCallback;
import passport.interflow.listener.TokenListener;

final class TokenCallback implements TokenListener {
    final HttpCallback callback;

    TokenCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail() {
        InterflowSdk.notifyFailure(callback, null);
        DebugLog.log("InterflowSdk", "getInterflowToken onFail");
    }

    @Override
    public void onToken(String token) {
        DebugLog.log("InterflowSdk", "getInterflowToken received");
        InterflowSdk.verifyOptLogin(callback, token);
    }
}
