/*
 * Click handler for the title bar's search button; each click opens the search screen through the
 * hot music fragment.
 */
package app.music.hotpicker;

import android.view.View;

class HotMusicSearchListener implements View.OnClickListener {

    final HotMusicFragment fragment;

    HotMusicSearchListener(HotMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openSearch();
    }
}
