/*
 * Recomputes the phone page's controls after every edit. The clear button shows only for non-empty
 * text, and submit is enabled only when both isSubmitEnabled and isInputValid hold.
 */
package app.login.phone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 手机号输入监听器
 */
class PhoneTextWatcher implements TextWatcher {
    final BasePhoneUI ui;
    
    PhoneTextWatcher(BasePhoneUI ui) {
        this.ui = ui;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            ui.clearButton.setVisibility(View.VISIBLE);
        } else {
            ui.clearButton.setVisibility(View.GONE);
        }
        // For example, area code "86" with 11 characters typed enables submit, and deleting one
        // disables it again.
        ui.submitButton.setEnabled(ui.isSubmitEnabled() && ui.isInputValid());
    }
}
