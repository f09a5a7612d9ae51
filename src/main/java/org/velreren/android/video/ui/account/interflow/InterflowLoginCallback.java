/*
 * Reports the result of the interflow login back to InterflowActivity. Network failure and server
 * error each hide the loading bar and show a different toast. Success sends a pingback, closes the
 * activity, announces the login with a local broadcast and records the login way.
 */
package org.velreren.android.video.ui.account.interflow;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender2;
import sdk.passport.base.resources.R;
import account.helper.LoginCallback;
import auth.util.ToastUtils;

class InterflowLoginCallback implements LoginCallback {
    final InterflowActivity activity;

    InterflowLoginCallback(InterflowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingBar();
        ToastUtils.showToast(activity, R.string.psdk_net_err);
    }

    @Override
    public void onError(String ver, String code) {
        activity.dismissLoadingBar();
        ToastUtils.showToast(activity, R.string.psdk_login_failure);
    }

    @Override
    public void onSuccess() {
        PingbackSender2.sendLoginPagePingback("sso_login_ok", activity.getRpage());
        activity.dismissLoadingBar();
        ToastUtils.showToast(activity, R.string.psdk_login_success);
        activity.finish();
        Intent intent = new Intent("BRORDCAST_INTERFLOW_LOGIN_SUCCESS");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        LoginPrefs.setLastLoginWay("login_last_by_auth");
    }
}
