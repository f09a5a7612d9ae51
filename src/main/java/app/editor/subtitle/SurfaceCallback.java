/*
 * Ties the previewer to the preview surface: a new surface is attached and the previewer seeks to
 * the position saved when the last surface was destroyed, and destroying a surface detaches it,
 * saves the position and pauses playback.
 */
package app.editor.subtitle;

import android.view.Surface;
import android.view.SurfaceHolder;

import app.evneria.Previewer;

class SurfaceCallback implements SurfaceHolder.Callback {
   final StickerFragment owner;

   SurfaceCallback(StickerFragment owner) {
      this.owner = owner;
   }
    @Override
   public void surfaceCreated(SurfaceHolder surfaceHolder) {
      owner.player.previewer.setSurface(surfaceHolder.getSurface());
      owner.player.previewer.seek(owner.savedPosition);
   }

    @Override
   public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
   }

    @Override
   public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
      owner.player.previewer.setSurface((Surface)null);
      // Saved so surfaceCreated can seek back to it.
      owner.savedPosition = owner.player.previewer.getPosition();
      // pausedBySurface is true when playback was already paused and false when this callback does
      // the pausing.
      if (owner.playState == Previewer.PlayState.Pause) {
         owner.pausedBySurface = true;
      } else {
         owner.pausedBySurface = false;
         owner.player.previewer.pause();
      }

   }
}
