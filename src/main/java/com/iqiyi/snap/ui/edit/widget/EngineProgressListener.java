/*
 * Keeps preview playback looping inside the selected music region by seeking back to the region
 * start from the engine's progress callback.
 */
package com.iqiyi.snap.ui.edit.widget;

import app.evneria.Previewer;

class EngineProgressListener implements Previewer.ProgressListener {

    /** Reference to enclosing MusicClipSettingView */
    final MusicClipSettingView clipView;

    EngineProgressListener(MusicClipSettingView musicClipSettingView) {
        this.clipView = musicClipSettingView;
    }

    @Override
    public void onProgress(int ps) {
        clipView.logDebug("evneRia onProgress: ps = " + ps);
        // Rewinds when the position passes the region end, or when playback from the region start
        // runs longer than the music left after the start offset; e.g. duration 20000 and offset
        // 15000 rewind after 5000 ms.
        if (clipView.engine.previewer.getPosition() > clipView.currentClip.clip.to ||
                clipView.engine.previewer.getPosition() - clipView.currentClip.clip.from > (clipView.currentClip.clip.duration - clipView.playbackPosition)) {
            clipView.engine.previewer.seek(clipView.currentClip.clip.from);
        }
    }

}
