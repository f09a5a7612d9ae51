/*
 * Toggles the real-name clear icon of IdentityInfoPage: it is visible only when the name input is
 * focused and not empty, and hidden whenever focus leaves.
 */
package app.account.youth;

import android.view.View;

import app.passport.settings.StringUtils;

// focus 变化监听
class RealNameFocusListener implements View.OnFocusChangeListener {
    final IdentityInfoPage page;

    RealNameFocusListener(IdentityInfoPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        page.setRealNameClearVisible(
                hasFocus && !StringUtils.isEmpty(page.realNameInput.getText().toString())
        );
    }
}
