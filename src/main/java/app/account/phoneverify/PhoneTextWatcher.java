package app.account.phoneverify;

import android.text.Editable;
import android.text.TextWatcher;

import auth.util.TextChecks;

/**
 * The phone box of the lite verify page: next is enabled only for a number that is valid for the
 * chosen area code.
 */
class PhoneTextWatcher implements TextWatcher {
    final PhoneVerifyHelper owner;

    PhoneTextWatcher(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.pageData.nextButton.setEnabled(TextChecks.isPhoneValid(owner.pageData.regionCode, s.toString()));
    }
}
