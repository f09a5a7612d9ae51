package app.account.youth;

import android.text.Editable;
import android.text.TextWatcher;

// 输入变化监听
/**
 * The clear button follows the typed phone number while the field has focus, and submit is rechecked.
 */
class PhoneTextWatcher implements TextWatcher {
    final YouthAppealPhonePage page;

    PhoneTextWatcher(YouthAppealPhonePage page) {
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
        page.setPhoneClearVisible(page.phoneInput.hasFocus() && s.length() > 0);
        page.updateSubmitState();
    }
}
