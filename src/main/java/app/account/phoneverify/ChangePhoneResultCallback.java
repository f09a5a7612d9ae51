/*
 * Reacts to the server's answer to a change-phone request from VerifyCodeFragment. Failures and
 * errors hide the loading bar, post message 2 to the page handler and report a pingback. onRetry
 * reopens the captcha check, and success hands the area code and number back to the activity as
 * the UNDERLOGIN page result.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import android.os.Bundle;

import account.helper.SecureLoginCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import account.dialog.DialogUtils;
import app.keyboard.CaptchaUtils;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.Strings;

class ChangePhoneResultCallback implements SecureLoginCallback {
    final VerifyCodeFragment page;

    ChangePhoneResultCallback(VerifyCodeFragment page) {
        this.page = page;
    }

    @Override
    public void onFailure() {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        PingbackSender2.sendPagePingback("psprt_timeout", this.page.getRpage());
        this.page.handler.sendEmptyMessage(2);
        // The failure text is the generic network string and the code is null, because onFailure
        // receives no server code.
        this.page.showErrorDialog(this.page.getString(Strings.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public void onError(String code, String msg) {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        this.page.handler.sendEmptyMessage(2);
        PassportPingback.reportPsprtEvent(this.page.getRpage(), new String[]{code});
        // P00159 shows an error dialog whose dismissal opens the modify-phone page and finishes
        // the activity, P00183 shows a dismissible error, and any other code goes to onVerifyFail
        // with its message and code.
        if ("P00159".equals(code)) {
            DialogUtils.showErrorDialog(this.page.activity, msg, new FinishDismissListener(this));
        } else if ("P00183".equals(code)) {
            DialogUtils.showDismissibleError(this.page.activity, msg, null);
        } else {
            this.page.onVerifyFail(msg, code);
        }
    }

    @Override
    public void onRetry() {
        this.page.activity.dismissLoadingBar();
        PingbackSender2.sendPagePingback("psprt_P00913", this.page.getRpage());
        // Opens the captcha check again; the result goes to the current page with request code 1.
        CaptchaUtils.startCaptchaVerify(this.page.activity, this.page.activity.getCurrentPage(), 1);
    }

    @Override
    public void onSuccess() {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        ToastUtils.showToast(this.page.activity, this.page.getString(Strings.psdk_account_changephone_setsuccuss));
        Bundle data = new Bundle();
        data.putString("areaCode", this.page.areaCode);
        data.putString("phoneNumber", this.page.phoneNumber);
        // The receiving page gets page_action_vcode 1 when isMdeviceChange is set and 2 otherwise,
        // alongside the same area code and number.
        if (this.page.isMdeviceChange) {
            data.putInt("page_action_vcode", 1);
        } else {
            data.putInt("page_action_vcode", 2);
        }
        this.page.activity.notifyWithResult(PageType.UNDERLOGIN.ordinal(), true, data);
    }
}
