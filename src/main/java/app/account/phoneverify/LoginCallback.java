/*
 * Handles the outcome of the account switch that AccountCheckCallback starts, reaching the
 * fragment and its activity through parent.owner. Each handler first dismisses the loading bar;
 * success toasts the account name and finishes the activity, failure shows a toast, and an error
 * sends empty message 2 to the fragment's handler and shows an error dialog with the message and
 * code.
 */
package app.account.phoneverify;

import app.passport.core.account.AccountData;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.Strings;

class LoginCallback implements account.helper.LoginCallback {
    final AccountCheckCallback parent;

    LoginCallback(AccountCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        this.parent.owner.activity.dismissLoadingBar();
        AccountData.AccountItem info = LoginSession.getInstance().getDeviceCallback();
        // Falls back to an empty name when LoginSession has no device account, so the format below
        // still receives its one argument.
        String accountName = "";
        if (info != null) {
            accountName = info.name;
        }

        ToastUtils.showToast(this.parent.owner.activity, String.format(this.parent.owner.getString(Strings.psdk_use_account_login), new Object[]{accountName}));
        this.parent.owner.activity.finish();
    }

    @Override
    public void onFailure() {
        this.parent.owner.activity.dismissLoadingBar();
        ToastUtils.showToast(this.parent.owner.activity, Strings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onError(String code, String message) {
        this.parent.owner.activity.dismissLoadingBar();
        this.parent.owner.handler.sendEmptyMessage(2);
        this.parent.owner.showErrorDialog(message, code);
    }
}
