package account.editinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.passport.settings.StringUtils;

/**
 * Keeps the counter ("length/max", as the server counts length) and the clear button in step
 * with the text, cuts text past the limit, and enables save only for changed text.
 */
class TextLengthWatcher implements TextWatcher {
    final EditNickIntroFragment page;

    TextLengthWatcher(EditNickIntroFragment page) {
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
        String content = s.toString();
        int length = StringUtils.getCharLength(content);
        if (length > page.maxLength) {
            page.limitTextLength(content, page.maxLength);
            return;
        }
        page.countTips.setText(length + "/" + page.maxLength);
        if (page.clearButton != null) {
            page.clearButton.setVisibility(content.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
        page.updateSaveButton();
    }
}
