/*
 * Handles the SMS code request of PhoneSafetyInspectionUI. After the guard, each handler closes
 * the loading bar. Success toasts, restores the window style and moves to the SMS code step;
 * onError and onNetworkError show toasts, and onFailure reports the code and shows the server
 * message.
 */
package app.account.verify;

import account.ui.dialog.ConfirmDialog;
import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackSender2;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;

@SuppressWarnings({"ProtectedMemberInFinalClass", "unused", "NullableProblems"})
class SmsCodeCallback implements passport.callback.LoginResultCallback {

    final PhoneSafetyInspectionUI page;

    SmsCodeCallback(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }


    @Override
    public void onError() {
        // The isAdded guard keeps a late response from using the activity or resources of a page
        // that is no longer added.
        if (!page.isAdded()) {
            return;
        }
        page.activity.dismissLoadingBar();
        // Sends the same timeout pingback and retry toast as CheckResultCallback.onFailure.
        PingbackSender2.sendPagePingback("psprt_timeout", page.getRpage());
        ToastUtils.showToast(page.activity, R.string.psdk_tips_network_fail_and_try);
    }


    @Override
    public void onFailure(String code, String message) {
        if (!page.isAdded()) {
            return;
        }
        page.activity.dismissLoadingBar();
        PassportPingback.reportPsprtEvent(page.getRpage(), code);
        ConfirmDialog.showMessageDialog(page.activity, message, code, page.getRpage());
    }


    @Override
    public void onNetworkError() {
        if (!page.isAdded()) {
            return;
        }
        page.activity.dismissLoadingBar();
        PingbackSender2.sendPagePingback("psprt_P00174", page.getRpage());
        ToastUtils.showToast(page.activity, page.getString(R.string.psdk_sms_over_limit_tips));
    }


    @Override
    public void onSuccess() {
        if (!page.isAdded()) {
            return;
        }
        page.activity.dismissLoadingBar();
        ToastUtils.showToast(page.activity, R.string.psdk_phone_email_register_vcodesuccess);
        CaptchaUtils.applyWindowStyle(page.activity);
        page.gotoVerifySmsCode();
    }
}
