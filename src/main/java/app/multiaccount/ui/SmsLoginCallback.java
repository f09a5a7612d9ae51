/*
 * Receives the result of checking the entered SMS code and, on success, hands the returned token
 * to the account switch.
 */
package app.multiaccount.ui;

import passport.http.HttpCallback;
import app.passport.core.account.AccountService;
import account.helper.LoginHelper;
import auth.util.ToastUtils;

import org.velreren.android.video.ui.account.Strings;

class SmsLoginCallback implements HttpCallback {
    final SmsVerifyFragment outer;
    final AccountService loginService;

    SmsLoginCallback(SmsVerifyFragment fragment, AccountService accountService) {
        outer = fragment;
        loginService = accountService;
    }

    @Override
    public void onError(Object object) {
        // Results that arrive after the fragment has left its activity are dropped.
        if (!outer.isAdded()) {
            return;
        }
        outer.activity.dismissLoadingBar();
        if (object instanceof String) {
            ToastUtils.showToast(outer.activity, (String) object);
        } else {
            ToastUtils.showToast(outer.activity, Strings.psdk_tips_network_fail_and_try);
        }
        // The input is cleared and reset so that a new code can be typed.
        outer.codeInput.setText(null);
        outer.codeInput.reset();
    }

    @Override
    public void onSuccess(Object object) {
        if (!outer.isAdded()) {
            return;
        }
        LoginHelper.getInstance().setLevel(0);
        // The success payload must be a String; the dialog is dismissed, and the activity
        // finished, right after the switch is started.
        String smsToken = (String) object;
        outer.submitLogin(loginService, smsToken);
        outer.dismissDialog();
    }
}
