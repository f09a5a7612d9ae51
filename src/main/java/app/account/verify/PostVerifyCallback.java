/*
 * Handles the verify-center init that MainDeviceCallback starts on a "P00223" error, reading that
 * callback's page, phone and action fields. On code "A00000" it saves the login bean, stores the
 * phone key for the session's auth type and refreshes device info. Any response then continues
 * through continueOrJumpToVerify, while a transport error shows the original error message and
 * code instead.
 */
package app.account.verify;

import account.helper.LoginHelper;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.login.LoginSession;
import account.ui.dialog.ConfirmDialog;
import passport.http.HttpCallback;

@SuppressWarnings({"unused", "NullableProblems"})
class PostVerifyCallback implements HttpCallback<VerifyCenterInitResult> {

    final MainDeviceCallback parent;

    // Holds the message and code of the first "P00223" error, so onError shows that error rather
    // than anything about the init request.
    final String message;

    final String code;

    PostVerifyCallback(MainDeviceCallback parent0, String message0, String code0) {
        this.parent = parent0;
        this.message = message0;
        this.code = code0;
    }


    @Override
    public void onSuccess(VerifyCenterInitResult result) {
        if ("A00000".equals(result.getCode())) {
            parent.page.dismissLoadingBar();
            LoginHelper.getInstance().setLoginBean(result);
            AuthInfo2 authInfo = LoginSession.getInstance().getLoginInfo();
            if ((authInfo != null) &&
                    (authInfo.getAuthType() == 2) &&
                    (authInfo.getSubType() == 3)) {
                LoginHelper.getInstance().setPhoneKey(result.getAltKey());
            }
            else {
                LoginHelper.getInstance().setPhoneKey(result.getDefaultKey());
            }
            LoginHelper.getInstance().updateDeviceInfo(null);
        }
        else {
            parent.page.dismissLoadingBar();
        }
        AccountBindHelper.continueOrJumpToVerify(parent.page, parent.phone, parent.areaCode, parent.smsCode, parent.actionType, parent.continuation);
    }


    @Override
    public void onError(Object response) {
        parent.page.dismissLoadingBar();
        ConfirmDialog.showMessageDialog(parent.page, message, code, parent.email);
    }
}
