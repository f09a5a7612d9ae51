/*
 * Receives the outcome of a request made from PhoneSafetyInspectionUI. Each handler closes the
 * loading bar and then shows a retry toast, reports the error code and shows the server message in
 * a dialog, or moves on to the email code step.
 */
package app.account.verify;

import account.helper.LoginCallback;
import account.ui.dialog.ConfirmDialog;
import app.passport.settings.PingbackSender2;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;

@SuppressWarnings({"ProtectedMemberInFinalClass", "unused", "NullableProblems"})
class CheckResultCallback implements LoginCallback {

    final PhoneSafetyInspectionUI page;

    CheckResultCallback(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }


    @Override
    public void onFailure() {
        // Each handler returns before touching the activity when the page is no longer added, so a
        // late response does nothing to a detached page.
        if (!page.isAdded()) {
            return;
        }
        page.activity.dismissLoadingBar();
        PingbackSender2.sendPagePingback("psprt_timeout", page.getRpage());
        ToastUtils.showToast(page.activity, R.string.psdk_tips_network_fail_and_try);
    }


    @Override
    public void onError(String code, String message) {
        if (!page.isAdded()) {
            return;
        }
        page.activity.dismissLoadingBar();
        PassportPingback.reportPsprtEvent(page.getRpage(), code);
        ConfirmDialog.showMessageDialog(page.activity, message, code, page.getRpage());
    }


    @Override
    public void onSuccess() {
        if (!page.isAdded()) {
            return;
        }
        page.activity.dismissLoadingBar();
        page.gotoVerifyEmailCode();
    }
}
