/*
 * Toggles the identity-number clear icon of IdentityInfoPage: visible only when its input is
 * focused and non-empty, hidden on blur regardless of text.
 */
package app.account.youth;

import android.view.View;

import app.passport.settings.StringUtils;

// focus 变化监听
class PhoneNumFocusListener implements View.OnFocusChangeListener {
    final IdentityInfoPage page;

    PhoneNumFocusListener(IdentityInfoPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        page.setIdentityClearVisible(
                hasFocus && !StringUtils.isEmpty(page.phoneInput.getText().toString())
        );
    }
}
