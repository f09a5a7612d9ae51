/*
 * Connects the preview engine to the panel's SurfaceView when the surface is created. When the
 * surface is destroyed, it detaches the engine and pauses playback.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.Surface;
import android.view.SurfaceHolder;

class MusicSurfaceCallback implements SurfaceHolder.Callback {

    /** Reference to enclosing MusicClipSettingView */
    final MusicClipSettingView clipView;

    MusicSurfaceCallback(MusicClipSettingView musicClipSettingView) {
        this.clipView = musicClipSettingView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        clipView.engine.previewer.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // releaseEngine sets engine to null, so the engine is checked before use here.
        if (clipView.engine != null) {
            clipView.engine.previewer.setSurface((Surface) null);
            clipView.engine.previewer.pause();
        }
    }
}
