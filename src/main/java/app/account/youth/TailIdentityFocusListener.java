/*
 * Shows the ID-suffix clear icon only while the suffix input is focused and holds text, and hides
 * it as soon as focus leaves.
 */
package app.account.youth;

import android.view.View;

import app.passport.settings.StringUtils;

class TailIdentityFocusListener implements View.OnFocusChangeListener {
    final YouthAppealPhonePage page;

    TailIdentityFocusListener(YouthAppealPhonePage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        page.setTailClearVisible(hasFocus && !StringUtils.isEmpty(page.tailIdentityInput.getText().toString()));
    }
}
