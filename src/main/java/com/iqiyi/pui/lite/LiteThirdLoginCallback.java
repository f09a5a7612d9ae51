/*
 * Receives third-party and device login results for the lite account activity and turns each into
 * UI: on success a pingback, the stored last login way and a toast; on failure a toast; otherwise
 * a dialog or a phone account screen. The dialog listeners in this package keep the callback and
 * reach back through its activity field and finishIfLoggedIn. onBack shows the loading bar that
 * onPageReady dismisses.
 */
package com.iqiyi.pui.lite;

import android.os.Bundle;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyViewCallback;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;

import auth.util.ToastUtils;
import passport.api2.UserInfoHelper;
import app.passport.settings.DebugLog;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import account.dialog.DialogUtils;
import lite.verify.LiteLoginRouter;
import app.keyboard.CaptchaUtils;
import account.ui.dialog.ConfirmDialog;

public class LiteThirdLoginCallback implements ThirdpartyViewCallback {

    /**
     * Package-visible so the dialog listeners can start screens from it and finish it.
     */
    LiteAccountActivity activity;

    public LiteThirdLoginCallback(LiteAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the activity only once the login session reports it is uploaded; otherwise the
     * current page stays. It is shared by the cancel, dismiss and finish listeners and by
     * onPayResult.
     */
    final void finishIfLoggedIn() {
        if (LoginSession.getInstance().isUploaded()) {
            activity.finish();
        }
    }

    private void navigateAfterLogin() {
        activity.doLogicAfterLoginSuccess();
    }

    @Override
    public void onPageReady() {
        activity.dismissLoadingBar();
    }

    /**
     * Treats progress as the login way code of a successful login. For example, progress 4 with
     * the stored re-login type TAG_RE_QQ_LOGIN sends pssdkhf-tp2scs, sets flag 4 and saves "4" as
     * the last login way, which LiteSnsLoginFragment reads to offer that way again.
     */
    @Override
    public void onProgress(int progress) {
        String type;
        if (progress == 15) {
            type = "pssdkhf-ocscs";
        } else {
            String typeStr = PassportPrefs.getReSnsLoginType();
            type = !"TAG_RE_WEIXIN_LOGIN".equals(typeStr) && !"TAG_RE_QQ_LOGIN".equals(typeStr)
                    ? "pssdkhf-tpscs" : "pssdkhf-tp2scs";
        }

        PingbackSender2.sendLoginActPingback(type);
        UserInfoHelper.setFlag(progress);
        LoginPrefs.setLastLoginWay(String.valueOf(progress));
        ToastUtils.showToast(activity, activity.getString(R.string.psdk_login_success));
        navigateAfterLogin();
    }

    /**
     * Treats status as the failed way: it records code and msg, sends a login-failed pingback and
     * shows msg, or, when msg is empty, a message naming the way's title.
     */
    @Override
    public void onPayResult(int status, String code, String msg) {
        PingbackInfo.getInstance().recordStatus(code, msg, "");
        PingbackSender.sendLoginFailed("");
        if (StringUtils.isEmpty(msg)) {
            msg = activity.getString(R.string.psdk_sns_login_fail,
                    activity.getString(PassportHelper.getSnsTitleResId(status)));
        }
        ToastUtils.showToast(activity, msg);

        // A failure of way 15 falls back to SMS login; any other status closes the activity only
        // if the session is already uploaded.
        if (status == 15) {
            LiteLoginRouter.launch(activity);
            DebugLog.log("LiteThirdLoginContractView-->", "mobile login failed,so jump to sms page");
        } else {
            finishIfLoggedIn();
        }
    }

    @Override
    public void onUrlLoaded(String content) {
        // Each dialog or screen handler below first applies the window style to the activity.
        CaptchaUtils.applyWindowStyle(activity);
        // Shows content in a confirm dialog: cancel runs LiteFinishOnClickListener and OK runs
        // LiteUnprodDevLoginClickListener.
        ConfirmDialog.createConfirmDialog(activity, content, activity.getString(R.string.psdk_btn_cancel),
                new LiteFinishOnClickListener(this), activity.getString(R.string.psdk_btn_OK),
                new LiteUnprodDevLoginClickListener(this));
    }

    @Override
    public void onJsResult(String ext, String msg) {
        CaptchaUtils.applyWindowStyle(activity);
        // Shows msg in an error dialog; dismissing it finishes the activity only when the session
        // is uploaded.
        DialogUtils.showDismissibleError(activity, msg, new LiteDismissListener(this));
    }

    @Override
    public void onBack() {
        activity.showLoginLoadingBar(null);
    }

    @Override
    public void onShare(String event, String url) {
        CaptchaUtils.applyWindowStyle(activity);
        // Cancel goes to LiteCancelClickListener and confirm goes to LiteSecurityClickListener.
        DialogUtils.showProtocolDialog(activity, new LiteCancelClickListener(this), new LiteSecurityClickListener(this));
    }

    @Override
    public void onReload() {
        CaptchaUtils.applyWindowStyle(activity);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        // Opens the phone account screen with code 44 and closes this activity.
        CaptchaUtils.startPhoneAccount(activity, 44);
        activity.finish();
    }

    @Override
    public void onRefresh() {
        CaptchaUtils.applyWindowStyle(activity);
        CaptchaUtils.startPhoneAccount(activity, 29);
        activity.finish();
    }

    @Override
    public void onClose() {
        CaptchaUtils.applyWindowStyle(activity);
        // The session flags are set before the phone account screen starts with code 16, so they
        // are already in place when it opens.
        LoginSession.getInstance().setVerifiedFlag(true);
        LoginSession.getInstance().setDeviceFlag(false);
        CaptchaUtils.startPhoneAccount(activity, 16);
        activity.finish();
    }
}
