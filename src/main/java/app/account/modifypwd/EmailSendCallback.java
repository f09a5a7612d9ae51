/*
 * Handles the result of a verification-email request for ModifyPwdEmailSentFragment. Both outcomes
 * hide the loading bar. On error the resend countdown restarts; a String error is shown in a
 * dialog, and any other error appears as a network-failure toast.
 */
package app.account.modifypwd;

import passport.http.HttpCallback;

import org.velreren.android.video.ui.account.R;

import account.ui.dialog.ConfirmDialog;
import app.passport.settings.PingbackSender2;
import auth.util.ToastUtils;

class EmailSendCallback implements HttpCallback<Void> {
	final ModifyPwdEmailSentFragment owner;

    EmailSendCallback(ModifyPwdEmailSentFragment modifyPwdEmailSentFragment) {
		owner = modifyPwdEmailSentFragment;
	}

	@Override
	public void onError(Object error) {
		// Ignores the response once the fragment is detached, because the code below uses its
		// activity and page name.
		if (!owner.isAdded()) {
			return;
		}
		owner.activity.dismissLoadingBar();
		owner.startCountdown();
		if (error != null && error instanceof String) {
			ConfirmDialog.showMessageDialog(owner.activity, (String) error, null, "");
		} else {
			PingbackSender2.sendPagePingback("psprt_timeout", owner.getRpage());
			ToastUtils.showToast(owner.activity, R.string.psdk_tips_network_fail_and_try);
		}
	}

	@Override
	public void onSuccess(Void data) {
		if (!owner.isAdded()) {
			return;
		}
		owner.activity.dismissLoadingBar();
	}
}
