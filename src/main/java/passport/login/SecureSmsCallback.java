package passport.login;

import account.helper.ActionCallback;

import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import app.passport.settings.StatsTracker;

import org.json.JSONObject;

import passport.http.HttpCallback;

/**
 * The reply to a request for an SMS code: A00000 means the code is on its way, any other code is
 * the server's refusal; both are recorded for the pingback under the api kept in the tracker.
 */
class SecureSmsCallback implements HttpCallback<JSONObject> {
    final LoginManager loginManager;
    final StatsTracker tracker;
    final ActionCallback callback;

    SecureSmsCallback(LoginManager loginManager, StatsTracker tracker, ActionCallback callback) {
        this.loginManager = loginManager;
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response == null ? "" : response.optString("code");
        String msg = response == null ? "" : response.optString("msg");
        PingbackInfo.getInstance().recordStatus(code, msg, tracker.get("psms"));
        if ("A00000".equals(code)) {
            PingbackSender.sendVerifySuccess("");
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            PingbackSender.sendVerifyFailed("", code, msg);
            if (callback != null) {
                callback.onError(code, msg);
            }
        }
    }

    @Override
    public void onError(Object error) {
        PingbackSender.sendVerifyFailed("", "", "net");
        if (callback != null) {
            callback.onNetworkError(error);
        }
    }
}
