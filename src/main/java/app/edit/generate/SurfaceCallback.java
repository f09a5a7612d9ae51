/*
 * Binds the cut previewer to the preview surface and keeps its place across surface loss. On
 * destroy it saves the position and notes whether playback was paused. On create it resumes if
 * playback was running, or seeks back to the saved position if paused.
 */
package app.edit.generate;

import android.view.Surface;
import android.view.SurfaceHolder;

import app.evneria.Previewer;

class SurfaceCallback implements SurfaceHolder.Callback {
    final VideoCutFragment owner;

    SurfaceCallback(VideoCutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.owner.cutController.previewer.setSurface(holder.getSurface());
        if (this.owner.cutting == false) {
            this.owner.cutController.previewer.resume();
        } else {
            this.owner.cutController.previewer.seek(this.owner.savedPosition);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.owner.cutController.previewer.setSurface((Surface) null);
        this.owner.savedPosition = this.owner.cutController.previewer.getPosition();
        // Here cutting records that the preview was paused; otherwise playback is paused now, so
        // that surfaceCreated will resume it.
        if (this.owner.playState == Previewer.PlayState.Pause) {
            this.owner.cutting = true;
        } else {
            this.owner.cutting = false;
            this.owner.cutController.previewer.pause();
        }

    }
}
