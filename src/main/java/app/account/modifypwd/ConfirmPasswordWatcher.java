/*
 * Keeps the confirm field's clear button and the submit button in step with the confirm-password
 * text. It writes confirmValid on the fragment, and submit is enabled only when both confirmValid
 * and passwordValid are true; NewPasswordWatcher sets passwordValid.
 */
package app.account.modifypwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ConfirmPasswordWatcher implements TextWatcher {
	final ModifyPwdApplyFragment owner;

    ConfirmPasswordWatcher(ModifyPwdApplyFragment modifyPwdApplyFragment) {
		owner = modifyPwdApplyFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s != null && s.length() > 0 ) {
			owner.clearBottomButton.setVisibility(View.VISIBLE);
		} else {
			owner.clearBottomButton.setVisibility(View.GONE);
		}
		// On null text only the clear button is updated, and confirmValid and the submit state
		// keep their previous values.
		if (s == null) {
			return;
		}
		owner.confirmValid = s.toString().length() > 0;
		owner.submitButton.setEnabled(owner.passwordValid && owner.confirmValid);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
