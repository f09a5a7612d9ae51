/*
 * Handles the reply to an SMS code request. needVerify is true for the first request from
 * showVerifyDialog() and false for requests made from inside the dialog. Success either shows the
 * dialog or sends message 1 to its countdown handler. Code P00223, with an auth status other than
 * 3, starts a slide check. Any other result toasts the server message. Nothing runs when activity
 * is null or finishing.
 */
package app.account.security;

import android.support.v4.app.Fragment;

import org.json.JSONObject;

import passport.http.HttpCallback;
import auth.util.ToastUtils;
import app.keyboard.CaptchaUtils;
import lite.verify.CountdownHandler;
import passport.login.LoginStateManager;
import app.passport.sdk.res.StringRes;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

class MdeviceSmsCallback implements HttpCallback<JSONObject> {
    final VerifyCodeDialog verifyDialog;
    final BaseAccountActivity activity;
    final boolean needVerify;
    final Fragment fragment;

    MdeviceSmsCallback(VerifyCodeDialog verifyDialog, BaseAccountActivity activity, boolean needVerify, Fragment fragment) {
        this.verifyDialog = verifyDialog;
        this.activity = activity;
        this.needVerify = needVerify;
        this.fragment = fragment;
    }

    @Override
    public void onError(Object obj) {
        if (this.activity != null) {
            if (activity.isFinishing())
                return;
            else {
                activity.dismissLoadingBar();
                CountdownHandler countdownhandler = verifyDialog.handler;
                // Message 2 goes to the dialog's handler on every network failure, whether or not
                // needVerify is set.
                countdownhandler.sendEmptyMessage(2);
                ToastUtils.showToast(activity, StringRes.psdk_tips_network_fail_and_try);
                return;
            }
        }
    }

    @Override
    public void onSuccess(JSONObject obj) {
        if (this.activity != null) {
            if (activity.isFinishing())
                return;
            else {
                activity.dismissLoadingBar();
                String s = obj.optString("code");
                AuthInfo2 authinfo = LoginStateManager.getInstance().getAuthInfo();
                // Without braces, the inner if-else is the whole body of this if, and both of its
                // branches return, so a success never reaches the checks below.
                if ("A00000".equals(s))
                    if (needVerify) {
                        // When shown, onCreateDialog() sees codeRequested set and only messages
                        // the handler instead of asking for another code.
                        verifyDialog.show(activity.getSupportFragmentManager(), "VerifyCodeDialog");
                        return;
                    } else {
                        CountdownHandler countdownhandler = verifyDialog.handler;
                        countdownhandler.sendEmptyMessage(1);
                        return;
                    }
                // the slide verify result comes back to the fragment (9494) or to the dialog (9595)
                if ("P00223".equals(s) && authinfo.getStatus() != 3) {
                    // An auth status of 3 skips the slide check and falls through to the toast.
                    CaptchaUtils.startSlideVerify(activity, fragment, needVerify ? 9494 : 9595, authinfo.getToken(), verifyDialog.smsType);
                    return;
                }
                // The countdown handler is messaged only for requests made from inside the dialog.
                if (!needVerify) {
                    CountdownHandler countdownhandler1 = verifyDialog.handler;
                    countdownhandler1.sendEmptyMessage(2);
                }
                String s1 = obj.optString("msg");
                ToastUtils.showToast(activity, s1);
                return;
            }
        }
    }
}
