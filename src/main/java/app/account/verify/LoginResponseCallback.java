/*
 * Handles the verify-center init that AccountBindHelper.fetchVerifyResult starts after a "P00223"
 * bind error. On code "A00000" it saves the result as the login bean, stores the phone key that
 * fits the session's auth type and refreshes device info. Success, other codes and errors then all
 * close the loading bar and call continueOrJumpToVerify, so the flow moves on either to the
 * caller's Continuation or to page 6008.
 */
package app.account.verify;

import account.helper.LoginHelper;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import passport.api2.UserInfoHelper;
import passport.http.HttpCallback;

@SuppressWarnings({"unused", "ProtectedMemberInFinalClass", "NullableProblems"})
final class LoginResponseCallback implements HttpCallback<VerifyCenterInitResult> {

    final AnimatableBaseActivity page;

    final String phone;

    final String email;

    final int actionType;

    final Continuation continuation;


    LoginResponseCallback(
            AnimatableBaseActivity page,
            String phone,
            String email,
            int actionType,
            Continuation callback
    ) {
        this.page = page;
        this.phone = phone;
        this.email = email;
        this.actionType = actionType;
        this.continuation = callback;
    }


    @Override
    public void onSuccess(VerifyCenterInitResult response) {
        if ("A00000".equals(response.getCode())) {
            page.dismissLoadingBar();
            LoginHelper.getInstance().setLoginBean(response);
            // The login info is read after setLoginBean and may be null; null or any pair other
            // than auth type 2 with sub type 3 falls to the default key.
            AuthInfo2 authCredential = LoginSession.getInstance().getLoginInfo();
            if ((authCredential != null) &&
                    (authCredential.getAuthType() == 2) &&
                    (authCredential.getSubType() == 3)) {
                LoginHelper.getInstance().setPhoneKey(response.getAltKey());
            }
            else {
                LoginHelper.getInstance().setPhoneKey(response.getDefaultKey());
            }
            LoginHelper.getInstance().updateDeviceInfo(null);
            // The email field goes in the area-code position and the user's stored phone from
            // UserInfoHelper goes in the email position of continueOrJumpToVerify.
            AccountBindHelper.continueOrJumpToVerify(
                    page, phone, email, UserInfoHelper.getPhone(), actionType, continuation);
        }
        else {
            page.dismissLoadingBar();
            AccountBindHelper.continueOrJumpToVerify(
                    page, phone, email, UserInfoHelper.getPhone(), actionType, continuation);
        }
    }


    @Override
    public void onError(Object response) {
        // A transport error is treated like a failed code: the flow still continues instead of
        // stopping on an error dialog.
        page.dismissLoadingBar();
        AccountBindHelper.continueOrJumpToVerify(
                page, phone, email, UserInfoHelper.getPhone(), actionType, continuation);
    }
}
