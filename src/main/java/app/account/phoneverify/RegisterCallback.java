/*
 * Handles the result of an action started from VerifyCodeFragment, and each of its four handlers
 * does nothing unless the fragment is still added. Every handled path dismisses the loading bar;
 * success clears all code input boxes, network failure and errors record a pingback and send empty
 * message 2 to the fragment's handler, and error codes choose between slide verification, two
 * confirm dialogs and a generic message dialog.
 */
package app.account.phoneverify;

import android.widget.TextView;

import app.passport.settings.PingbackSender2;
import account.helper.ActionCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import account.ui.dialog.ConfirmDialog;
import app.keyboard.CaptchaUtils;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.Strings;

class RegisterCallback implements ActionCallback {
    final VerifyCodeFragment owner;

    RegisterCallback(VerifyCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        if (this.owner.isAdded()) {
            this.owner.activity.dismissLoadingBar();
            ToastUtils.showToast(this.owner.activity, Strings.psdk_phone_email_register_vcodesuccess);
            // The cursor goes back to box 0 before every box is emptied, so input restarts from
            // the first box.
            this.owner.inputViews.currentIndex = 0;
            int index = 0;

            for (int size = this.owner.inputViews.codeInputs.size(); index < size; ++index) {
                ((TextView) this.owner.inputViews.codeInputs.get(index)).setText((CharSequence) null);
            }

            CaptchaUtils.adjustForStatusBar(this.owner.inputViews.getCurrentInput(), this.owner.activity);
        }
    }

    @Override
    public void onNetworkError(Object result) {
        if (this.owner.isAdded()) {
            this.owner.activity.dismissLoadingBar();
            this.owner.handler.sendEmptyMessage(2);
            PingbackSender2.sendPagePingback("psprt_timeout", this.owner.getRpage());
            ToastUtils.showToast(this.owner.activity, Strings.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onError(String code, String message) {
        if (this.owner.isAdded()) {
            this.owner.activity.dismissLoadingBar();
            PassportPingback.reportPsprtEvent(this.owner.getRpage(), new String[]{code});
            this.owner.handler.sendEmptyMessage(2);
            AuthInfo2 info = LoginSession.getInstance().getLoginInfo();
            // P00223 is tested first, so info is dereferenced only for that code; a P00223 with
            // verify level 3 falls through to the generic message dialog instead of slide
            // verification.
            if ("P00223".equals(code) && info.getVerifyLevel() != 3) {
                CaptchaUtils.startSlideVerify(this.owner.activity, this.owner, 2, info.getToken(), this.owner.getVerifyType());
            } else if ("P00421".equals(code)) {
                ConfirmDialog.showSimpleConfirmDialog(this.owner.activity, message, this.owner.getString(Strings.psdk_btn_OK), new TermsClickListener(this));
                PingbackSender2.sendActPingback("ver_versmstop");
            } else if ("P00422".equals(code)) {
                ConfirmDialog.showSimpleConfirmDialog(this.owner.activity, message, this.owner.getString(Strings.psdk_btn_OK), new PolicyClickListener(this));
                PingbackSender2.sendActPingback("ver_vercounttop");
            } else {
                ConfirmDialog.showMessageDialog(this.owner.activity, message, code, this.owner.getRpage());
            }

        }
    }

    @Override
    public void onSkip() {
        if (this.owner.isAdded()) {
            this.owner.activity.dismissLoadingBar();
            PingbackSender2.sendPagePingback("psprt_P00174", this.owner.getRpage());
            // With inspectFlag set and pageAction 9 the block is ver_smstop, any other pageAction
            // gives sxdx_dxsx; without inspectFlag only the toast appears.
            if (this.owner.inspectFlag) {
                ToastUtils.showToast(this.owner.activity, this.owner.getString(Strings.psdk_sms_over_limit_tips));
                String block = this.owner.pageAction == 9 ? "ver_smstop" : "sxdx_dxsx";
                PingbackSender2.sendActPingback(block);
            } else {
                ToastUtils.showToast(this.owner.activity, Strings.psdk_sms_over_limit_tips);
            }

        }
    }
}
