/*
 * Cancel button handler for the search screen: it hides the soft keyboard first, then finishes the
 * activity without setting a result here.
 */
package app.music.hotpicker;

import android.view.View;

class SearchCancelListener implements View.OnClickListener {

    final PresentSearchMusicFragment fragment;

    SearchCancelListener(PresentSearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.toggleKeyboard(false);
        this.fragment.finishActivity();
    }
}
