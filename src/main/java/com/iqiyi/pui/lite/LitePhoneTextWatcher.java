/*
 * Watches the phone or account name field: each edit refreshes the clear button and the login
 * button, and unmasked text is recorded as the login name in LoginStateManager.
 */
package com.iqiyi.pui.lite;

import android.text.Editable;
import android.text.TextWatcher;

import passport.login.LoginStateManager;

class LitePhoneTextWatcher implements TextWatcher {
    final AbstractLitePwdLoginUI page;

    LitePhoneTextWatcher(AbstractLitePwdLoginUI page) {
        this.page = page;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        page.updateClearPhoneButton(s);
        // Uses canSubmit as last set by the password watcher, so the button needs both a password
        // and valid input.
        page.loginButton.setEnabled(page.canSubmit && page.isInputValid());
        // masked numbers are not stored as the login name
        if (!String.valueOf(s).contains("*")) {
            LoginStateManager.getInstance().setLoginName(String.valueOf(s));
            // Only typed, unmasked input clears the phone-login flag; a value such as 138****5678
            // is skipped and keeps the earlier state.
            LoginStateManager.getInstance().setPhoneLogin(false);
        }
    }

}
