/*
 * Shows the phone field's clear icon only while the field has focus and holds text; losing focus
 * hides it even if text remains.
 */
package app.account.youth;

import android.view.View;

import app.passport.settings.StringUtils;

// focus 变化监听
class PhoneFocusListener implements View.OnFocusChangeListener {
    final YouthAppealPhonePage page;

    PhoneFocusListener(YouthAppealPhonePage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        page.setPhoneClearVisible(hasFocus && !StringUtils.isEmpty(page.phoneInput.getText().toString()));
    }
}
