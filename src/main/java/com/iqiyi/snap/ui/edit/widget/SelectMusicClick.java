/*
 * Throttled handler that calls removeMusic with the edit view's selected music position.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class SelectMusicClick extends ThrottledClickListener {
    SelectMusicClick(MusicEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick() {
        editView.removeMusic(editView.getSelectedMusicPosition());
    }

    final MusicEditView editView;
}
