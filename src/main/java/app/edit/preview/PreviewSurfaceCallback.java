/*
 * Carries preview playback across surface recreation. On destroy it detaches the surface, stops
 * the previewer and stores a resume flag and the current position in the controller. On create it
 * attaches the new surface and then, if EditFlags.enabled is set, restarts using those saved
 * values; otherwise it simply plays.
 */
package app.edit.preview;

import android.view.SurfaceHolder;

import app.evneria.Previewer;
import app.editor.subtitle.EditFlags;

import com.iqiyi.snap.common.Logger;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {
	final EditPreviewController owner;
	
	PreviewSurfaceCallback(EditPreviewController owner) {
        this.owner = owner;
    }
	
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.logInfo("EditPreview", "editpreview surfaceCreated");
        if (owner.evneRia == null) {
            Logger.logWarning("EditPreview", "surfaceCreated : evneRia == null");
            return;
        }
		
        owner.evneRia.previewer.setSurface(holder.getSurface());
        if (EditFlags.enabled) {
            // restart receives the negation of resumeAfterSurface, and the saved position is
            // applied only when it is non-negative.
            owner.evneRia.previewer.restart(!owner.resumeAfterSurface);
            if (owner.pendingSeek >= 0) {
                owner.evneRia.previewer.seek(owner.pendingSeek);
            }
            // The flag is consumed here, so later surface creations take the plain play() branch
            // until it is set again elsewhere.
            EditFlags.enabled = false;
        } else {
            owner.evneRia.previewer.play();
        }
		
        // Cleared so that state saved in one surface cycle is not applied again on the next.
        owner.resumeAfterSurface = false;
        owner.pendingSeek = -1;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.logInfo("EditPreview", "editpreview surfaceDestroyed");
        if (owner.evneRia == null) {
            Logger.logWarning("EditPreview", "surfaceCreated : evneRia == null");
            return;
        }
        
		owner.evneRia.previewer.setSurface(null);
        owner.evneRia.previewer.stop();
        if (owner.evneRia.previewer.getState() == Previewer.PlayState.Playing) {
            owner.resumeAfterSurface = true;
        }
        // Read after stop(); this value becomes the seek target on the next surfaceCreated.
        owner.pendingSeek = owner.evneRia.previewer.getPosition();
    }
}
