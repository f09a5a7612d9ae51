/*
 * Handles the reply to an SMS code request for SmsVerifyFragment, branching on the reply's code
 * and on whether it was the first request. Nothing runs if the activity is gone or finishing.
 */
package app.multiaccount.ui;

import android.support.v4.app.Fragment;

import auth.util.ToastUtils;
import app.keyboard.CaptchaUtils;
import passport.login.LoginStateManager;
import passport.http.HttpCallback;

import com.iqiyi.passportsdk.bean.AuthInfo2;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.Strings;

class VerifyCallback implements HttpCallback<JSONObject> {
    final SmsVerifyFragment outer;
    final BaseAccountActivity activity;
    /**
     * Holds isInit, which is true for the request sent by initSms.
     */
    final boolean sms;
    final Fragment fragment;

    VerifyCallback(SmsVerifyFragment fragment, BaseAccountActivity baseAccountActivity, boolean isInit, Fragment fragment1) {
        outer = fragment;
        this.activity = baseAccountActivity;
        sms = isInit;
        this.fragment = fragment1;
    }

    @Override
    public void onError(Object object) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.dismissLoadingBar();
        // Message 2 is sent on every network error, whether or not it was the first request.
        outer.handler.sendEmptyMessage(2);
        ToastUtils.showToast(activity, Strings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.dismissLoadingBar();
        String code = jsonObject.optString("code");
        AuthInfo2 authInfo = LoginStateManager.getInstance().getAuthInfo();
        if ("A00000".equals(code)) {
            // A first request shows this dialog only now that the code has gone out; a resend just
            // sends message 1.
            if (sms) {
                outer.show(activity.getSupportFragmentManager(), "MultiAccountSmsVerifyDialog-->");
            } else {
                outer.handler.sendEmptyMessage(1);
            }
        } else if ("P00223".equals(code) && authInfo.getStatus() != 3) {
            // Request code 30007 marks a first request and 30008 a resend; only 30008 is handled
            // by SmsVerifyFragment.onActivityResult.
            CaptchaUtils.startSlideVerify(activity, fragment, sms ? 30007 : 30008, authInfo.getPhone(), outer.type);
        } else {
            // Message 2 is skipped for a first request, because no dialog is shown yet.
            if (!sms) {
                outer.handler.sendEmptyMessage(2);
            }
            String msg = jsonObject.optString("msg");
            ToastUtils.showToast(activity, msg);
        }
    }
}
