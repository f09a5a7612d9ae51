package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class MusicShowRunnable implements Runnable {

    /** Reference to enclosing MusicEditView */
    final MusicEditView editView;

    MusicShowRunnable(MusicEditView musicEditView) {
        this.editView = musicEditView;
    }

    @Override
    public void run() {
        // Shows the music setting panel when run.
        editView.musicSettingPanel.setVisibility(View.VISIBLE);
    }
}
