/*
 * Editor action handler for the search field. Only action id 3, the IME search action, resets the
 * fragment's search state and is consumed; any other action returns false and gets default
 * handling.
 */
package app.music.hotpicker;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final PresentSearchMusicFragment fragment;

    SearchEditorActionListener(PresentSearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == 3) {
            this.fragment.resetSearchState();
            handled = true;
        }
        return handled;
    }
}
