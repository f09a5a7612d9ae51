/*
 * Receives the result of the token login started by RegisterLoginHelper.loginWithToken. Each
 * callback first checks that the activity is still alive and drops the result if it is not, then
 * clears the loading bar. A failure sends a timeout pingback and shows a network toast. An error
 * reports its code and shows it in a dialog whose dismissal may finish the activity. Success
 * records the login way, the lite-login flag and the new-user flag, then either hands a lite
 * activity's quick-login flow to phone prefetch or runs the normal post-login logic.
 */
package app.login.helper;

import account.helper.LoginCallback;
import account.ui.dialog.ConfirmDialog;
import app.login.ui.LoginUiProxy;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import com.velreren.login.wx.WxLoginActivity;
import org.velreren.android.video.ui.account.AccountStrings;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.login.LoginStateManager;

class LoginResultListener implements LoginCallback {
    final RegisterLoginHelper helper;
    final BaseAccountActivity activity;
    final boolean liteLogin;

    LoginResultListener(RegisterLoginHelper helper, BaseAccountActivity activity, boolean liteLogin) {
        this.helper = helper;
        this.activity = activity;
        this.liteLogin = liteLogin;
    }

    @Override
    public void onFailure() {
        // The request answers asynchronously, so the activity may already be finishing or
        // destroyed; in that case no UI is touched and nothing is recorded.
        if (!StringUtils.isActivityAlive(activity)) {
            return;
        }
        activity.dismissLoadingBar();
        PingbackSender2.sendPagePingback("psprt_timeout", activity.getRpage());
        ToastUtils.showToast(activity, AccountStrings.psdk_tips_network_fail_and_try);
        if (activity instanceof WxLoginActivity) {
            activity.finish();
        }
    }

    @Override
    public void onError(String code, String message) {
        if (!StringUtils.isActivityAlive(activity)) {
            return;
        }
        activity.dismissLoadingBar();
        PassportPingback.reportPsprtEvent(activity.getRpage(), code);
        // FinishOnDismissListener reads this listener's activity when the dialog closes and
        // finishes it only if it is a WxLoginActivity.
        ConfirmDialog.showOkDialog(activity, message, code, activity.getRpage(), new FinishOnDismissListener(this));
    }

    @Override
    public void onSuccess() {
        if (!StringUtils.isActivityAlive(activity)) {
            return;
        }
        activity.dismissLoadingBar();
        LoginPrefs.setLastLoginWay("RegisterLoginHelper--->");
        LoginStateManager.getInstance().setLiteLogin(liteLogin);
        final LoginUiProxy loginUiProxy = LoginUiProxy.getInstance();
        // Only a LiteAccountActivity with the quick-login UI showing takes this branch: its
        // current lite dialog is removed if present, and phone prefetch starts instead of
        // doLogicAfterLoginSuccess.
        if (activity instanceof LiteAccountActivity && loginUiProxy.isQuickLoginShowing()) {
            if (activity.getCurentLiteDialog() != null) {
                activity.getCurentLiteDialog().removeSelf();
            }
            loginUiProxy.startPhonePrefetch((LiteAccountActivity) activity);
        } else {
            activity.doLogicAfterLoginSuccess();
        }
        // Set on both branches above, before the success toast.
        PassportPrefs.setNewRegUser(true);
        ToastUtils.showToast(activity, AccountStrings.psdk_phone_my_account_reg_success);
    }
}
