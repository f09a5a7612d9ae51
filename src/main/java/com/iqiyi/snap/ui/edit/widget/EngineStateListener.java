/*
 * Receives play state changes from the preview engine for the music clip panel and only writes
 * them to the debug log; no state change is acted on.
 */
package com.iqiyi.snap.ui.edit.widget;

import app.evneria.Previewer;

class EngineStateListener implements Previewer.StateListener {

    /** Reference to enclosing MusicClipSettingView */
    final MusicClipSettingView clipView;

    EngineStateListener(MusicClipSettingView musicClipSettingView) {
        this.clipView = musicClipSettingView;
    }

    @Override
    public void onStateChanged(Previewer.PlayState s) {
        clipView.logDebug("onStateChanged:s = " + s);
    }
}
