/*
 * Handles the result of the change-phone SMS request for ChangePhoneFragment. Every outcome first
 * dismisses the loading bar on the activity passed in. Success finishes the phone change. A plain
 * failure, and most errors, open the fragment's error dialog. Error code "P00223" instead picks a
 * panel from the type of the current login info.
 */
package app.passport.changephone;

import account.helper.LoginCallback;
import app.keyboard.CaptchaUtils;
import app.account.verify.AccountBindHelper;
import auth.util.PassportPingback;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

class ChangePhoneRequestCallback implements LoginCallback {

    final ChangePhoneFragment owner;
    final AnimatableBaseActivity loadingPage;
    final String phoneNumber;

    ChangePhoneRequestCallback(ChangePhoneFragment fragment,
                               AnimatableBaseActivity activity,
                               String phoneNum) {
        owner = fragment;
        loadingPage = activity;
        phoneNumber = phoneNum;
    }

    @Override
    public void onFailure() {
        loadingPage.dismissLoadingBar();
        // The empty message makes the fragment use its default failure text.
        owner.showErrorDialog("");
    }

    @Override
    public void onError(String code, String msg) {
        loadingPage.dismissLoadingBar();
        PassportPingback.reportPsprtEvent(owner.getRpage(), new String[]{code});
        CaptchaUtils.applyWindowStyle(loadingPage);
        // For "P00223" the next step depends on the type of the current login info
        if ("P00223".equals(code)) {
            AuthInfo2 authInfo = LoginSession.getInstance().getLoginInfo();
            if (authInfo != null) {
                // Type 10 leads to the mobile-verify panel showing phoneNumber, and type 3 to the
                // forbidden panel. Any other type returns without showing anything more.
                if (authInfo.getType() == 10) {
                    owner.showMobileVerify(phoneNumber);
                } else if (authInfo.getType() == 3) {
                    owner.showForbiddenView();
                }
                return;
            }
        }
        // Reached for any other code, or for "P00223" when there is no login info.
        owner.showErrorDialog(msg);
    }

    @Override
    public void onSuccess() {
        loadingPage.dismissLoadingBar();
        AccountBindHelper.finishPhoneChange(loadingPage, "", false);
    }

}
