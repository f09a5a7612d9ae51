/*
 * Applies the same button rule as PasswordInputWatcher, but from the phone field. After each edit,
 * the clear button shows only for non-empty text.
 */
package account.phone.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneInputWatcher implements TextWatcher {
    final PhoneLoginPage fragment;

    PhoneInputWatcher(PhoneLoginPage fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    public void afterTextChanged(Editable editable) {
        if (editable != null && editable.length() > 0) {
            fragment.clearButton.setVisibility(View.VISIBLE);
        } else {
            fragment.clearButton.setVisibility(View.GONE);
        }
        // Unlike the password watcher, this line also runs for a null editable, and it never
        // changes agreementChecked, so it only re-checks the rule.
        fragment.loginButton.setEnabled(fragment.agreementChecked && fragment.isPhoneValid());
    }
}
