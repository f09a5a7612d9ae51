/*
 * Reports the account switch started from SMS verification: errors clear the code input for a
 * retry, and success names the account and finishes the activity.
 */
package app.multiaccount.ui;

import app.passport.core.account.AccountData;
import account.helper.LoginCallback;
import auth.util.ToastUtils;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.android.video.ui.account.Strings;

class SwitchAccountCallback implements LoginCallback {
    final SmsVerifyFragment outer;

    SwitchAccountCallback(SmsVerifyFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onFailure() {
        // Nothing is done once the fragment is no longer added to its activity.
        if (!outer.isAdded()) {
            return;
        }
        outer.activity.dismissLoadingBar();
        ToastUtils.showToast(outer.activity, Strings.psdk_tips_network_fail_and_try);
        outer.codeInput.setText(null);
        outer.codeInput.reset();
    }

    @Override
    public void onError(String s, String s1) {
        if (!outer.isAdded()) {
            return;
        }
        outer.activity.dismissLoadingBar();
        // Shows the message passed in s1 rather than the generic network text.
        ToastUtils.showToast(outer.activity, s1);
        outer.codeInput.setText(null);
        outer.codeInput.reset();
    }

    @Override
    public void onSuccess() {
        if (!outer.isAdded()) {
            return;
        }
        outer.activity.dismissLoadingBar();
        AccountData.AccountItem account = LoginSession.getInstance().getDeviceCallback();
        // The name comes from the account kept in LoginSession, or is an empty string if none is
        // set.
        String message = String.format(outer.getString(Strings.psdk_use_account_login), account != null ? account.name : "");
        ToastUtils.showToast(outer.activity, message);
        outer.activity.finish();
    }
}
