/*
 * Click handler for the hot music title bar's close button; each click finishes the hosting
 * activity through the fragment.
 */
package app.music.hotpicker;

import android.view.View;

class HotMusicCloseListener implements View.OnClickListener {

    final HotMusicFragment fragment;

    HotMusicCloseListener(HotMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.finishActivity();
    }
}
