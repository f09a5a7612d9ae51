/*
 * Handles the result of the changePhoneNumber request sent by
 * AccountBindHelper.verifyAndBindPhone. Success finishes the change through finishPhoneChange, and
 * network failure shows a retry toast. Error code "P00223" leads to further verification: through
 * fetchVerifyResult when the login session holds a verify key, otherwise straight to
 * continueOrJumpToVerify. Any other code shows a message dialog.
 */
package app.account.verify;

import account.helper.LoginCallback;
import account.ui.dialog.ConfirmDialog;
import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import passport.api2.UserInfoHelper;

@SuppressWarnings({"ProtectedMemberInFinalClass", "NullableProblems"})
final class BindPhoneCallback implements LoginCallback {

    final AnimatableBaseActivity page;

    final String phone;

    final int actionType;

    final String areaCode;

    final String email;

    // Null when the bind was started through the overload without a follow-up step; further
    // verification then opens page 6008.
    final Continuation continuation;

    BindPhoneCallback(AnimatableBaseActivity activity, String challenge,
                      int code, String area,
                      String subject,
                      Continuation callback) {
        this.page = activity;
        this.phone = challenge;
        this.actionType = code;
        this.areaCode = area;
        this.email = subject;
        this.continuation = callback;
    }


    @Override
    public void onFailure() {
        page.dismissLoadingBar();
        CaptchaUtils.applyWindowStyle(page);
        PingbackSender2.sendPagePingback("psprt_timeout", areaCode);
        ToastUtils.showToast(page, page.getString(R.string.psdk_tips_network_fail_and_try));
    }


    @Override
    public void onError(String code, String message) {
        // Every error first closes the loading bar and reports the code under areaCode, so both
        // branches below start from the same UI state.
        page.dismissLoadingBar();
        PassportPingback.reportPsprtEvent(areaCode, code);
        CaptchaUtils.applyWindowStyle(page);
        if ("P00223".equals(code)) {
            // A session verify key lets the verify center be initialised before continuing; with
            // no login info or no key, the flow continues at once.
            if ((LoginSession.getInstance().getLoginInfo() != null) &&
                    !StringUtils.isEmpty(LoginSession.getInstance().getLoginInfo().getVerifyKey())) {
                AccountBindHelper.fetchVerifyResult(page, phone, email, actionType, continuation);
            }
            else {
                AccountBindHelper.continueOrJumpToVerify(
                        page, phone, email, UserInfoHelper.getPhone(), actionType, continuation);
            }
        }
        else {
            ConfirmDialog.showMessageDialog(page, message, code, areaCode);
        }
    }


    @Override
    public void onSuccess() {
        // The phone field is passed as the token, so a non-empty value is written into the login
        // response; actionType 2 picks the bind-success toast over the change-success one.
        AccountBindHelper.finishPhoneChange(page, phone, actionType == 2);
    }
}
