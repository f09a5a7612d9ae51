/*
 * Empties the fragment's new-password input when clicked, the same as ClearConfirmPasswordListener
 * does for the other field.
 */
package app.account.modifypwd;

import android.view.View;

class ClearNewPasswordListener implements View.OnClickListener {
	final ModifyPwdApplyFragment owner;

    ClearNewPasswordListener(ModifyPwdApplyFragment modifyPwdApplyFragment) {
		owner = modifyPwdApplyFragment;
	}

	@Override
	public void onClick(View v) {
		owner.passwordInput.setText(null);
	}
}
