/*
 * Handles the reply to the register confirmation sent by RegisterLoginHelper.confirmRegister, and
 * each of the three callbacks clears the loading bar first. On success it reads the auth secret
 * from the LoginSession singleton and passes it to helper.loginWithToken, which starts the token
 * login. Errors are routed by server code. One code re-enters the helper's security-level check.
 * Others set session flags and open a page, start phone verification, or fall back to an OK
 * dialog.
 */
package app.login.helper;

import account.helper.LoginCallback;
import account.ui.dialog.ConfirmDialog;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import com.velreren.login.wx.WxLoginActivity;
import org.velreren.android.video.ui.account.AccountStrings;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;

class ConfirmRegisterListener implements LoginCallback {
    final RegisterLoginHelper helper;
    final BaseAccountActivity activity;

    ConfirmRegisterListener(RegisterLoginHelper helper, BaseAccountActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingBar();
        ToastUtils.showToast(activity, AccountStrings.psdk_tips_network_fail_and_try);
        // Only a WxLoginActivity is closed after the network toast; any other activity stays open.
        if (activity instanceof WxLoginActivity) {
            activity.finish();
        }
    }

    @Override
    public void onError(String code, String message) {
        activity.dismissLoadingBar();
        if ("P00223".equals(code)) {
            // The account and password are passed as empty strings; finishLogin uses only the
            // activity and branches on the login info stored in the session.
            helper.finishLogin(activity, "", "", true);
        } else if ("P00807".equals(code)) {
            LoginSession.getInstance().setVerifiedFlag(true);
            LoginSession.getInstance().setDeviceFlag(false);
            activity.jumpToPageId(6000, false, false, null);
            if (activity instanceof WxLoginActivity) {
                activity.finish();
            }
        } else if ("P00908".equals(code)) {
            // The server message is handed to phone verification together with the activity's
            // rpage.
            PassportHelper.startPhoneVerify(activity, message, activity.getRpage());
        } else if ("P00801".equals(code)) {
            activity.jumpToPageId(6001, false, false, null);
            if (activity instanceof WxLoginActivity) {
                activity.finish();
            }
        } else {
            // Any code not listed above shows the server message in an OK dialog, with a
            // LoginDismissListener built from this listener.
            ConfirmDialog.showOkDialog(activity, message, code, "", new LoginDismissListener(this));
        }
    }

    @Override
    public void onSuccess() {
        activity.dismissLoadingBar();
        String authSecret = LoginSession.getInstance().getAuthSecretValue();
        helper.loginWithToken(activity, true, authSecret);
    }
}
