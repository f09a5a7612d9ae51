/*
 * Drives the register-then-login flow through one shared instance. confirmRegister shows a loading
 * bar and sends the register confirmation with the session's login UUID and the device key;
 * ConfirmRegisterListener handles the reply. A successful reply leads to loginWithToken, whose
 * result goes to LoginResultListener. For one error code, finishLogin branches on the security
 * level in the session's login info: a token login, a slide captcha, or a password-level dialog.
 */
package app.login.helper;

import account.dialog.DialogUtils;
import account.helper.LoginHelper;
import app.keyboard.CaptchaUtils;
import auth.util.LogBuffer;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.AccountStrings;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import passport.api2.PassportSdk;

public class RegisterLoginHelper {
    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static final RegisterLoginHelper instance = new RegisterLoginHelper();

    private RegisterLoginHelper() {
    }

    public static RegisterLoginHelper getInstance() {
        return instance;
    }

    private void verifyByCode(BaseAccountActivity activity, int checkType) {
        openSecureVerify(activity);
    }

    final void finishLogin(BaseAccountActivity activity, String account, String pwd, boolean isTouristLogin) {
        checkSecurityLevel(activity);
    }

    final void loginWithToken(BaseAccountActivity activity, boolean liteLogin, String authSecret) {
        activity.showLoginLoadingBar(null);
        // liteLogin is not sent with the request; LoginResultListener holds it and writes it to
        // LoginStateManager only on success.
        PassportSdk.sendRequest(authSecret, true, LoginSession.getInstance().getPageSource(), new LoginResultListener(this, activity, liteLogin));
    }

    private void checkSecurityLevel(BaseAccountActivity activity) {
        AuthInfo2 loginInfo = LoginSession.getInstance().getLoginInfo();
        // With no stored login info there is nothing to branch on, so no request or dialog follows
        // and the loading state is left to the caller.
        if (loginInfo == null) {
            return;
        }
        // Level 0 logs in again with the saved auth secret, levels 1 and 2 open slide
        // verification, level 3 shows the password dialog, and any other level does nothing.
        switch (loginInfo.getLevel()) {
            case 0:
                loginWithSavedAccount(activity);
                return;
            case 1:
            case 2:
                verifyByCode(activity, loginInfo.getCheckType());
                return;
            case 3:
                showPasswordLevelDialog(activity);
                return;
            default:
                return;
        }
    }

    private void openSecureVerify(BaseAccountActivity activity) {
        String phonekey = LoginHelper.getInstance().getPhoneKey();
        LoginHelper.getInstance().updateDeviceInfo(null);
        CaptchaUtils.startSlideVerify(activity, null, 30003, phonekey, 37);
    }

    private void loginWithSavedAccount(BaseAccountActivity activity) {
        loginWithToken(activity, true, LoginSession.getInstance().getAuthSecretValue());
    }

    private void showPasswordLevelDialog(BaseAccountActivity activity) {
        DialogUtils.showErrorDialog(activity, activity.getString(AccountStrings.psdk_inspect_pwd_level3), new PasswordLevelDismissListener(this, activity));
    }

    public void confirmRegister(BaseAccountActivity activity) {
        LogBuffer.logInfo("RegisterLoginHelper--->", "confirm register");
        activity.showLoginLoadingBar(null);
        String loginUuid = LoginSession.getInstance().getLoginUuid();
        String deviceId = LoginHelper.getInstance().getDeviceKey();
        LoginHelper.getInstance().userRegisterConfirm2(loginUuid, deviceId, new ConfirmRegisterListener(this, activity));
    }
}
