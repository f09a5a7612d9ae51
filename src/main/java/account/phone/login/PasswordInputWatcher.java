/*
 * Keeps the password clear icon and the login button in step with the password text. After each
 * edit, agreementChecked is set to whether the text is non-empty, and the button is enabled only
 * when that flag and isPhoneValid() both hold.
 */
package account.phone.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordInputWatcher implements TextWatcher {
    final PhoneLoginPage fragment;

    PasswordInputWatcher(PhoneLoginPage page) {
        fragment = page;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    public void afterTextChanged(Editable editable) {
        if (editable != null && editable.length() > 0) {
            fragment.clearIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.clearIcon.setVisibility(View.GONE);
        }
        // A null editable still hides the icon but leaves agreementChecked and the button
        // unchanged.
        if (editable == null) return;
        fragment.agreementChecked  = (editable.toString().length() != 0);
        fragment.loginButton.setEnabled(fragment.agreementChecked
                && fragment.isPhoneValid());
    }
}
