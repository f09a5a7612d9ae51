/*
 * Updates the apply fragment as the new password changes: the clear button, the hint or the
 * strength layout, the strength bars, the low-strength tip, and passwordValid. passwordValid and
 * confirmValid together decide whether submit is enabled. strengthLevel is stored on the fragment,
 * where ModifyPwdCallback later reads it for its success pingback.
 */
package app.account.modifypwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import account.helper.PasswordStrengthHelper;

class NewPasswordWatcher implements TextWatcher {
	final ModifyPwdApplyFragment owner;

    NewPasswordWatcher(ModifyPwdApplyFragment modifyPwdApplyFragment) {
		owner = modifyPwdApplyFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s != null && s.length() > 0) {
			owner.clearTopButton.setVisibility(View.VISIBLE);
		} else {
			owner.clearTopButton.setVisibility(View.GONE);
		}
		if (s == null) {
			return;
		}
		if (s.toString().length() > 0) {
			owner.pwdHintText.setVisibility(View.GONE);
			owner.strengthLayout.setVisibility(View.VISIBLE);
		} else {
			owner.strengthLayout.setVisibility(View.GONE);
			owner.pwdHintText.setVisibility(View.VISIBLE);
		}
		// Valid means 1 to 20 characters, so 20 passes and 21 fails. The 8-character minimum is
		// enforced only on submit.
		owner.passwordValid = s.toString().length() > 0 && s.toString().length() < 21;
		owner.submitButton.setEnabled(owner.passwordValid && owner.confirmValid);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Strength is recalculated from the input on every change, so strengthLevel always matches
		// the latest text.
		owner.strengthLevel = PasswordStrengthHelper.calculateStrength(owner.passwordInput.getText().toString());
		owner.setStrengthShowingHint(owner.strengthLevel);
		if (owner.strengthLevel == 1) {
			owner.lowLevelTipText.setVisibility(View.VISIBLE);
		} else {
			owner.lowLevelTipText.setVisibility(View.INVISIBLE);
		}
	}
}
