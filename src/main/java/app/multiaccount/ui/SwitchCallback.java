/*
 * Reports the result of the switch started by MultiAccountHandler; unlike the SMS path, it checks
 * no fragment state and uses the handler's activity directly.
 */
package app.multiaccount.ui;

import app.passport.core.account.AccountData;
import account.helper.LoginCallback;
import auth.util.ToastUtils;
import app.passport.settings.PingbackSender2;
import account.ui.dialog.ConfirmDialog;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.android.video.ui.account.Strings;

class SwitchCallback implements LoginCallback {
    final MultiAccountHandler outer;

    SwitchCallback(MultiAccountHandler handler) {
        outer = handler;
    }

    @Override
    public void onFailure() {
        outer.activity.dismissLoadingBar();
        // Failure is reported as a timeout, and the pingback carries the handler's token.
        PingbackSender2.sendPagePingback("psprt_timeout", outer.getToken());
        ToastUtils.showToast(outer.activity, Strings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onError(String s, String s1) {
        outer.activity.dismissLoadingBar();
        // s1 is passed as the message and s as the code, in the same order that onSwitchReturn
        // uses.
        ConfirmDialog.showMessageDialog(outer.activity, s1, s, outer.getToken());
    }

    @Override
    public void onSuccess() {
        outer.activity.dismissLoadingBar();
        AccountData.AccountItem account = LoginSession.getInstance().getDeviceCallback();
        // An unset account gives an empty name in the toast.
        String message = String.format(outer.activity.getString(Strings.psdk_use_account_login), account != null ? account.name : "");
        ToastUtils.showToast(outer.activity, message);
        outer.activity.finish();
    }
}
