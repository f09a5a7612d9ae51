/*
 * Keeps the set-password page's controls in step with the password field. On every edit it
 * recomputes the strength score and bars, shows the clear button while there is text, and enables
 * submit only for lengths from 1 to 20 characters.
 */
package app.login.phone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import account.helper.PasswordStrengthHelper;

class PasswordTextWatcher implements TextWatcher {
    final SetPasswordUI page;
    
    PasswordTextWatcher(SetPasswordUI page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean show;
        if (s == null || s.length() <= 0) {
            this.page.clearButton.setVisibility(View.GONE);
        } else {
            this.page.clearButton.setVisibility(View.VISIBLE);
        }
        if (s == null) {
            return;
        }
        // Submit is enabled only for 1 to 20 characters, so 21 characters disables it; the
        // 8-character minimum is checked later, on click.
        if (s.toString().length() <= 0 || s.toString().length() >= 21) {
            this.page.submitButton.setEnabled(false);
        } else {
            this.page.submitButton.setEnabled(true);
        }
        if (s.toString().length() > 0) {
            show = true;
        } else {
            show = false;
        }
        this.page.setViewsVisible(show);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s, and stores the score on the page so SetPwdCallback can
        // report it after a save.
        this.page.passwordStrength = PasswordStrengthHelper.calculateStrength(this.page.passwordEdit.getText().toString());
        this.page.setStrength(this.page.passwordStrength, false);
    }
}
