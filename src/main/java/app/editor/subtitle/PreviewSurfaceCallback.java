/*
 * Ties the preview surface's lifetime to the player. When the surface is created, it becomes the
 * render target and playback seeks to savedMilliPos, which is 0 the first time. When it is
 * destroyed, the surface is detached and the position saved for the next creation. Playback is
 * paused unless already paused.
 */
package app.editor.subtitle;

import android.view.Surface;
import android.view.SurfaceHolder;

import app.evneria.Previewer;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        fragment.player.previewer.setSurface(surfaceHolder.getSurface());
        fragment.player.previewer.seek(fragment.savedMilliPos);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        fragment.player.previewer.setSurface((Surface) null);
        fragment.savedMilliPos = fragment.player.previewer.getPosition();
        if (fragment.playState != Previewer.PlayState.Pause) {
            fragment.player.previewer.pause();
        }
    }

    PreviewSurfaceCallback(MusicEditFragment fragment) {
        this.fragment = fragment;
    }

    final MusicEditFragment fragment;
}
