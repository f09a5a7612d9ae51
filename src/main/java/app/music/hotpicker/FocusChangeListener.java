/*
 * Reacts to focus changes on the search field by reading its current text, then updating the clear
 * button, the hint style and the soft keyboard to match the focus state.
 */
package app.music.hotpicker;

import android.view.View;

class FocusChangeListener implements android.view.View.OnFocusChangeListener {

    final PresentSearchMusicFragment fragment;

    FocusChangeListener(PresentSearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        String text = this.fragment.searchTextView.getText().toString();
        boolean hasValue = !text.isEmpty();
        this.fragment.updateClearButton(focused, hasValue);
        this.fragment.updateHintStyle(focused, hasValue);
        this.fragment.toggleKeyboard(focused);
    }
}
