/*
 * Asks the system input method manager to show the soft keyboard for the search field, with no
 * flags; as a Runnable, it runs whenever the fragment posts or calls it.
 */
package app.music.hotpicker;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

    final PresentSearchMusicFragment fragment;

    ShowKeyboardRunnable(PresentSearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.fragment.searchTextView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(this.fragment.searchTextView, 0);
    }
}
