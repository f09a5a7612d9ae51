/*
 * Handles the result of a request from VerifyCodeFragment, where every outcome reached while the
 * fragment is added finishes the activity with the UNDERLOGIN code. Each branch hides the loading
 * bar, finishes with that code and then shows a toast: the network-failure tip, the server
 * message, or the change-phone success text.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import account.helper.LoginCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.Strings;

class UnderLoginCallback implements LoginCallback {
    final VerifyCodeFragment page;

    UnderLoginCallback(VerifyCodeFragment page) {
        this.page = page;
    }

    @Override
    public void onFailure() {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        PingbackSender2.sendPagePingback("psprt_timeout", this.page.getRpage());
        this.page.activity.finishWithCode(PageType.UNDERLOGIN.ordinal());
        ToastUtils.showToast(this.page.activity, Strings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onError(String code, String msg) {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        // Only the error path reports the code as a psprt event; the failure path sends the
        // timeout page pingback instead.
        PassportPingback.reportPsprtEvent(this.page.getRpage(), new String[]{code});
        this.page.activity.finishWithCode(PageType.UNDERLOGIN.ordinal());
        ToastUtils.showToast(this.page.activity, msg);
    }

    @Override
    public void onSuccess() {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        this.page.activity.finishWithCode(PageType.UNDERLOGIN.ordinal());
        ToastUtils.showToast(this.page.activity, Strings.psdk_account_changephone_setsuccuss);
    }
}
