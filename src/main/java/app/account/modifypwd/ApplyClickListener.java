/*
 * Checks the two password fields when the apply button is clicked and, if every check passes,
 * hands the new password to one of the owning fragment's submit methods. The checks run in order:
 * the two entries must match, the password needs at least 8 characters, then the fragment's
 * character and strength rules apply. The first failed check shows a dialog or toast and stops the
 * flow.
 */
package app.account.modifypwd;

import android.view.View;

import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackSender2;
import account.ui.dialog.ConfirmDialog;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;

class ApplyClickListener implements View.OnClickListener {
	final ModifyPwdApplyFragment owner;

    ApplyClickListener(ModifyPwdApplyFragment modifyPwdApplyFragment) {
		owner = modifyPwdApplyFragment;
	}

	@Override
	public void onClick(View v) {
		String password = owner.passwordInput.getText().toString();
		String checking = owner.confirmPasswordInput.getText().toString();
		CaptchaUtils.applyWindowStyle(owner.activity);
		if (!password.equals(checking)) {
			PingbackSender2.sendPagePingback("psprt_liangcimimashurubuyiyang", owner.getRpage());
			ConfirmDialog.showMessageDialog(owner.activity, owner.getString(R.string.psdk_modify_pwd_apply_notequals),
					null, "");
		} else if (password.length() < 8) {
			PingbackSender2.sendPagePingback("psprt_mimachangduyingweibadaoershigezifu", owner.getRpage());
			ToastUtils.showToast(owner.activity, owner.getString(R.string.psdk_modify_pwd_apply_pwd_length));
		} else {
			String errorMsg = owner.validatePassword(password);
			if (errorMsg != null) {
				ConfirmDialog.showMessageDialog(owner.activity, errorMsg, null, "");
			} else {
				// When inspectFlag is set, vcodeAction picks the submit path, and any value other
				// than 11 or 8 submits nothing. When inspectFlag is clear, the password is
				// submitted directly.
				if (owner.inspectFlag) {
					if (owner.vcodeAction == 11) {
						owner.submitPwdByPhone(password);
					} else if (owner.vcodeAction == 8) {
						owner.submitPwdByVcode(password);
					}
				} else {
					owner.submitPwdDirect(password);
				}
			}
		}
	}
}
