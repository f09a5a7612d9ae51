package app.account.youth;

import android.text.Editable;
import android.text.TextWatcher;

// 输入变化监听
/**
 * The clear button follows the typed ID tail while the field has focus; submit needs exactly the asked number of characters.
 */
class TailIdentityTextWatcher implements TextWatcher {
    final YouthAppealPhonePage page;

    TailIdentityTextWatcher(YouthAppealPhonePage page) {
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
        page.setTailClearVisible(page.tailIdentityInput.hasFocus() && s.length() > 0);
        page.tailSubmitView.setEnabled(s.length() == page.idSuffixLength);
    }
}
