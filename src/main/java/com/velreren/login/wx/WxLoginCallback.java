/*
 * Turns each outcome of the WeChat account login into an action on the login activity. Each
 * outcome first dismisses the loading bar. Most then finish the activity, open a phone-account
 * screen with an outcome-specific number, or show a dialog whose listeners finish or continue
 * later. The bind, block and device-limit outcomes also send the login-end broadcast, unless the
 * session callback code is 3.
 */
package com.velreren.login.wx;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import auth.util.ToastUtils;
import passport.module.AccountState;
import account.dialog.DialogUtils;
import app.keyboard.CaptchaUtils;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener;

import org.velreren.android.video.ui.account.passport.PassportHelper;
import org.velreren.android.video.ui.account.AccountStrings;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;

class WxLoginCallback implements ThirdpartyLoginListener {

    /**
     * Also read by the dialog listeners made in onNeedVerify and onRetryableFailure, which reach
     * the activity through this field.
     */
    final WxLoginActivity activity;

    WxLoginCallback(WxLoginActivity activity) {
        this.activity = activity;
    }

    private void broadcastLoginEnd() {
        LoginSession.CodeWrapper wrapper = LoginSession.getInstance().getCallback();
        // A null session callback still sends the broadcast; only code 3 suppresses it.
        if (wrapper == null || wrapper.code != 3) {
            LocalBroadcastManager.getInstance(PassportSdk.getContext()).sendBroadcast(new Intent("IPassportAction.BroadCast.WX_LOGIN_END"));
        }
    }

    @Override
    public void onLoginStart() {
        activity.showLoginLoadingBar(activity.getString(AccountStrings.psdk_loading_wait));
    }

    @Override
    public void onNotice(String banner) {
        activity.dismissLoadingBar();
        // Unlike the bind and block cases, this path neither finishes the activity nor sends the
        // login-end broadcast.
        PassportHelper.startPhoneVerify(activity, banner, "accguard_unprodevlogin");
    }

    @Override
    public void onFailure(String code, String msg) {
        activity.dismissLoadingBar();
        // An empty message falls back to the generic login-failure string before the toast.
        if (StringUtils.isEmpty(msg)) {
            msg = activity.getString(AccountStrings.psdk_login_failure);
        }
        ToastUtils.showToast(activity, msg);
        activity.finish();
    }

    @Override
    public void onBindRequired() {
        broadcastLoginEnd();
        activity.dismissLoadingBar();
        CaptchaUtils.startPhoneAccount(activity, 44);
        activity.finish();
    }

    @Override
    public void onNeedVerify(String s, String s1) {
        activity.dismissLoadingBar();
        // Neither listener runs here: the close button cancels and finishes, and the confirm
        // button registers and sends the login-end broadcast.
        DialogUtils.showProtocolDialog(activity,
            new CloseClickListener(WxLoginCallback.this), new WxLoginClickListener(WxLoginCallback.this));
    }

    @Override
    public void onBlocked() {
        broadcastLoginEnd();
        activity.dismissLoadingBar();
        CaptchaUtils.startPhoneAccount(activity, 29);
        activity.finish();
    }

    @Override
    public void onRetryableFailure(String code, String msg) {
        activity.dismissLoadingBar();
        // The activity finishes only when this error dialog is dismissed.
        DialogUtils.showDismissibleError(activity, msg, new FinishOnDismissListener(WxLoginCallback.this));
    }

    @Override
    public void onDeviceLimit() {
        activity.dismissLoadingBar();
        broadcastLoginEnd();
        CaptchaUtils.startPhoneAccount(activity, 16);
        activity.finish();
    }

    @Override
    public void onSuccess() {
        activity.dismissLoadingBar();
        LoginSession.CodeWrapper wrapper = LoginSession.getInstance().getCallback();
        // With session code 1, a login-act pingback is sent whose section depends on whether the
        // stored re-login type is the WeChat one; otherwise a third-party-login pingback is sent.
        if (wrapper != null && wrapper.code == 1) {
            final String actSection = "TAG_RE_WEIXIN_LOGIN".equals(PassportPrefs.getReSnsLoginType()) ? "pssdkhf-tp2scs" : "pssdkhf-tpscs";
            PingbackSender2.sendLoginActPingback(actSection);
        } else {
            PingbackSender2.sendActPingback("mba3rdlgnok_wx");
        }
        UserInfoHelper.setFlag(29);
        LoginPrefs.setLastLoginWay(String.valueOf(29));
        PingbackSender2.sendActPingback("other_login");
        ToastUtils.showToast(activity, AccountStrings.psdk_login_success);
        // If the login status is not 1 and the protocol must be shown, a phone-account screen
        // opens instead of the success broadcast; otherwise endLogin broadcasts success and
        // finishes.
        if (AccountState.getLoginStatus() != 1 && PassportHelper.shouldShowLoginProtocol()) {
            CaptchaUtils.startPhoneAccount(activity, 3);
            activity.finish();
        } else {
            activity.endLogin();
        }
    }
}
