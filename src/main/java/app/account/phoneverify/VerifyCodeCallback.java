/*
 * Handles the result of code verification for an EmailVerifyPage, and each method returns early
 * once the fragment is detached. Failure and error hide the loading bar, send a pingback, post
 * message 2 to the page handler and show the problem inline or in a dialog. Success posts the same
 * message, shows a toast and moves on according to pageAction.
 */
package app.account.phoneverify;

import account.helper.LoginCallback;
import app.account.verify.AccountBindHelper;
import app.passport.settings.PingbackSender2;
import app.keyboard.CaptchaUtils;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;

class VerifyCodeCallback implements LoginCallback {

    final EmailVerifyPage owner;

    VerifyCodeCallback(EmailVerifyPage owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        if (!owner.isAdded()) {
            return;
        }

        owner.activity.dismissLoadingBar();
        PingbackSender2.sendPagePingback("psprt_timeout", owner.getRpage());

        owner.handler.sendEmptyMessage(2);
        // A network failure shows the generic text through showCodeError with a null second
        // argument, not through a dialog.
        owner.showCodeError(owner.getString(R.string.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public void onError(String code, String msg) {
        if (!owner.isAdded()) {
            return;
        }

        owner.activity.dismissLoadingBar();
        PassportPingback.reportPsprtEvent(owner.getRpage(), new String[]{code});

        owner.handler.sendEmptyMessage(2);
        owner.showDialog(msg, code);
    }

    @Override
    public void onSuccess() {
        if (!owner.isAdded()) {
            return;
        }

        CaptchaUtils.applyWindowStyle(owner.activity);
        owner.handler.sendEmptyMessage(2);
        ToastUtils.showToast(owner.activity, R.string.psdk_phone_my_account_vcode_success);

        // continue according to the page action
        if (owner.pageAction == 8
                || owner.pageAction == 11) {
            owner.activity.dismissLoadingBar();
            owner.goModifyPassword();
        } else if (owner.pageAction == 6 && owner.inspectFlag) {
            // This branch and the verifyAndBindPhone branches leave the loading bar showing; only
            // the local navigation branches dismiss it.
            AccountBindHelper.bindPhoneNumber(owner.activity, owner.hiddenPhoneNum, owner.pageAction,
                    owner.phoneNumber, owner.areaCode, owner.email, false, owner.getRpage());
        } else if (owner.pageAction == 2 && owner.inspectFlag) {
            if (owner.fromSecondInspect) {
                AccountBindHelper.verifyAndBindPhone(owner.activity, owner.hiddenPhoneNum, owner.phoneNumber,
                        owner.areaCode, owner.pageAction, false, owner.getRpage());
            } else {
                owner.activity.dismissLoadingBar();
                owner.goBindPhone();
            }
        } else if (owner.pageAction == 7 && owner.inspectFlag) {
            if (owner.fromSecondInspect) {
                AccountBindHelper.verifyAndBindPhone(owner.activity, owner.hiddenPhoneNum, owner.phoneNumber,
                        owner.areaCode, owner.pageAction, false, owner.getRpage());
            } else {
                owner.activity.dismissLoadingBar();
                owner.goChangePhone();
            }
        } else if (owner.pageAction == 9) {
            owner.sendVerifyRequest(owner.areaCode, owner.phoneNumber);
        }
    }
}
