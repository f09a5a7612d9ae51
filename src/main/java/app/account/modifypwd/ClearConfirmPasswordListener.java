/*
 * Empties the fragment's confirm-password input when clicked. On an EditText, setText(null) leaves
 * an empty string.
 */
package app.account.modifypwd;

import android.view.View;

class ClearConfirmPasswordListener implements View.OnClickListener {
	final ModifyPwdApplyFragment owner;

    ClearConfirmPasswordListener(ModifyPwdApplyFragment modifyPwdApplyFragment) {
		owner = modifyPwdApplyFragment;
	}

	@Override
	public void onClick(View v) {
		owner.confirmPasswordInput.setText(null);
	}
}
