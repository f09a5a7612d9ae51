/*
 * Runnable that calls updateMusicSettingView on the MusicEditView it was built with, each time it
 * runs.
 */
package com.iqiyi.snap.ui.edit.widget;

class MusicEditRefreshTask implements Runnable {
    final MusicEditView editView;

    MusicEditRefreshTask(MusicEditView editView) {
        this.editView = editView;
    }

    @Override
    public void run() {
        editView.updateMusicSettingView();
    }
}
