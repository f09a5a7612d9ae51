/*
 * Keeps the previewer bound to the surface for as long as the surface exists. On creation it sets
 * the surface and seeks to the saved leftOffset. On destruction it detaches the surface, stores
 * the current position in leftOffset and records whether playback was already paused.
 */
package app.editor.subtitle;

import android.view.SurfaceHolder;

import app.evneria.Previewer;

import com.iqiyi.snap.common.Logger;

class SubtitleSurfaceCallback implements SurfaceHolder.Callback {
    final SubtitleEditFragment fragment;

    SubtitleSurfaceCallback(SubtitleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logger.logInfo(fragment.logTag, "subtitle surfaceCreated");
        fragment.playerController.previewer.setSurface(surfaceHolder.getSurface());
        fragment.playerController.previewer.seek(fragment.leftOffset);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logger.logInfo(fragment.logTag, "subtitle surfaceDestroyed");
        fragment.playerController.previewer.setSurface(null);
        // Stored here so the next surfaceCreated seeks back to the same position.
        fragment.leftOffset = fragment.playerController.previewer.getPosition();
        // hasChanged is true only when playback was already paused; otherwise playback is paused
        // here and the flag is false.
        if (fragment.playState == Previewer.PlayState.Pause) {
            fragment.hasChanged = true;
        } else {
            fragment.hasChanged = false;
            fragment.playerController.previewer.pause();
        }
    }
}
