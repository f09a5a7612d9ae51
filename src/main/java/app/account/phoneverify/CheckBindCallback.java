/*
 * Handles the outcomes of a check on whether a phone number is already bound, for
 * VerifyCodeFragment. Cancel, process and message outcomes hide the loading bar and post message 2
 * to the page handler. onPhoneBound instead passes the token and flag on to requestAuthCode.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import android.text.TextUtils;

import account.helper.BindActionCallback;
import account.dialog.DialogUtils;
import org.velreren.android.video.ui.account.Strings;
import org.velreren.android.video.ui.account.passport.PassportHelper;

class CheckBindCallback implements BindActionCallback {
    final VerifyCodeFragment page;

    CheckBindCallback(VerifyCodeFragment page) {
        this.page = page;
    }

    @Override
    public void onCancel() {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        this.page.handler.sendEmptyMessage(2);
        PingbackSender2.sendPagePingback("psprt_timeout", this.page.getRpage());
        this.page.onVerifyFail(this.page.getString(Strings.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public void onProcess(String token) {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        this.page.handler.sendEmptyMessage(2);
        // The token goes to the passport helper's phone-verify flow together with the current
        // rpage.
        PassportHelper.startPhoneVerify(this.page.activity, token, this.page.getRpage());
    }

    @Override
    public void onPhoneBound(String token, boolean bound) {
        // With pageAction 1 and bound false, an extra action pingback is sent before the code
        // request.
        if (this.page.pageAction == 1 && !bound) {
            PingbackSender2.sendActPingback("ar_alreadyreg");
        }
        this.page.requestAuthCode(token, bound);
    }

    @Override
    public void onMessage(String message) {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        this.page.handler.sendEmptyMessage(2);
        // Only messages starting with P00182 get the dialog. For example "P00182#text" shows
        // "text", the part after the first '#'; with no '#', indexOf gives -1 and the whole
        // message is shown.
        if (TextUtils.isEmpty(message) || !message.startsWith("P00182")) {
            this.page.onVerifyFail(message, null);
            return;
        }
        int index = message.indexOf("#");
        DialogUtils.showDismissibleError(this.page.activity, message.substring(index + 1), null);
    }
}
