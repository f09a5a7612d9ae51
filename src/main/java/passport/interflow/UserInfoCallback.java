/*
 * Decides what a silent login does with the partner's login-info bundle. When the partner is not
 * logged in, the caller gets an error. When it is, a caller with an activity gets success at once,
 * while one without an activity goes on to the token request and opt-key login.
 */
package passport.interflow;

import android.app.Activity;
import android.os.Bundle;

import app.passport.settings.DebugLog;

import passport.http.HttpCallback;
import passport.interflow.listener.LoginInfoListener;

final class UserInfoCallback implements LoginInfoListener {
    final HttpCallback callback;
    final Activity activity;

    UserInfoCallback(Activity activity, HttpCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFail() {
        DebugLog.log("InterflowSdk", "getIqiyiUserInfo onFail");
        InterflowSdk.notifyFailure(callback, null);
    }

    @Override
    public void onBundleReceived(Bundle bundle) {
        // A missing KEY_INFO_ISLOGIN reads as false and so ends in failure.
        boolean isLogin = bundle.getBoolean("KEY_INFO_ISLOGIN");
        DebugLog.log("InterflowSdk", "getIqiyiUserInfo success, and iqiyi login status is : " + isLogin);
        if (isLogin) {
            if (activity != null) {
                InterflowSdk.notifySuccess(callback, null);
            } else {
                InterflowSdk.requestInterflowToken(callback);
            }
        } else {
            InterflowSdk.notifyFailure(callback, "iqiyiLogin failed");
        }
    }
}
