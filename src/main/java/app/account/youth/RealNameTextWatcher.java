package app.account.youth;

import android.text.Editable;
import android.text.TextWatcher;

// 输入变化监听
/**
 * The clear button follows the typed name while the field has focus, and next is rechecked.
 */
class RealNameTextWatcher implements TextWatcher {
    final IdentityInfoPage page;

    RealNameTextWatcher(IdentityInfoPage page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        page.setRealNameClearVisible(page.realNameInput.hasFocus() && s.length() > 0);
        page.updateNextEnabled();
    }
}
