/*
 * Keeps SetPasswordFragment's controls in step with the password field as it is edited.
 * onTextChanged computes the strength with PasswordStrengthHelper and stores it in the fragment's
 * retryCount, which VerifyStateListener reads to pick its strength pingback. afterTextChanged then
 * sets the delete button, the submit button and the strength layout from the text length.
 */
package account.phoneverify;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import account.helper.PasswordStrengthHelper;

class PasswordWatcher implements TextWatcher {
    final SetPasswordFragment fragment;

    PasswordWatcher(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            fragment.deleteButton.setVisibility(View.VISIBLE);
        } else {
            fragment.deleteButton.setVisibility(View.GONE);
        }
        if (s == null) {
            return;
        }
        // Submit is enabled only for 1 to 20 characters: length 20 enables it, length 21 disables
        // it. Lengths 1 to 7 still enable it; PasswordSubmitListener rejects them on click.
        boolean doneEnabled = s.toString().length() > 0 && s.toString().length() < 21;
        fragment.submitButton.setEnabled(doneEnabled);
        if (s.toString().length() > 0) {
            fragment.strengthLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the strength layout's space reserved while the
            // field is empty.
            fragment.strengthLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than the s argument; the same value is passed to
        // setStrengthShowingHint.
        fragment.retryCount = PasswordStrengthHelper.calculateStrength(fragment.passwordInput.getText().toString());
        fragment.setStrengthShowingHint(fragment.retryCount);
    }
}
