/*
 * Watches the search field. After each change it updates the clear button and the hint as if the
 * field were focused, then passes the whole text to the fragment as the keyword. The before and
 * during callbacks do nothing.
 */
package app.music.hotpicker;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final PresentSearchMusicFragment fragment;

    SearchTextWatcher(PresentSearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(Editable sInput) {
        String value = sInput.toString();
        boolean hasValue = value != null && !value.isEmpty();
        this.fragment.updateClearButton(true, hasValue);
        this.fragment.updateHintStyle(true, hasValue);
        this.fragment.applyKeyword(value);
    }
}
