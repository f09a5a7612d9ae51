/*
 * Clear button handler for the search screen; each click sets the search field's text to empty.
 */
package app.music.hotpicker;

import android.view.View;

class SearchClearListener implements View.OnClickListener {

    final PresentSearchMusicFragment fragment;

    SearchClearListener(PresentSearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.searchTextView.setText("");
    }
}
