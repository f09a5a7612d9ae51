/*
 * Handles the reply when ModifyPwdApplyFragment submits a new password with a token. Every outcome
 * dismisses the loading bar, finishes the activity with the UNDERLOGIN page code and shows a
 * toast. Failure also sends a timeout pingback, and error reports its code and uses the server
 * message as the toast.
 */
package app.account.modifypwd;

import account.helper.LoginCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;

class ApplyPwdCallback implements LoginCallback {
    final ModifyPwdApplyFragment page;

    ApplyPwdCallback(ModifyPwdApplyFragment page) {
        this.page = page;
    }

    @Override
    public void onSuccess() {
        // Nothing runs once the fragment is no longer added, so a late reply leaves the activity
        // untouched.
        if (page.isAdded()) {
            page.activity.dismissLoadingBar();
            page.activity.finishWithCode(PageType.UNDERLOGIN.ordinal());
            ToastUtils.showToast(page.activity, R.string.psdk_modify_pwd_apply_success);
        }
    }

    @Override
    public void onFailure() {
        if (page.isAdded()) {
            page.activity.dismissLoadingBar();
            PingbackSender2.sendPagePingback("psprt_timeout", page.getRpage());
            page.activity.finishWithCode(PageType.UNDERLOGIN.ordinal());
            ToastUtils.showToast(page.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onError(String code, String errorMsg) {
        if (page.isAdded()) {
            page.activity.dismissLoadingBar();
            PassportPingback.reportPsprtEvent(page.getRpage(), code);
            page.activity.finishWithCode(PageType.UNDERLOGIN.ordinal());
            ToastUtils.showToast(page.activity, errorMsg);
        }
    }
}
