/*
 * Connects the clip cut previewer to the player TextureView. When the texture becomes available, a
 * Surface is created for it and given to the previewer; when the texture is destroyed, the
 * previewer's surface is cleared. Size changes and frame updates need no handling.
 */
package app.template.clips.ui;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import app.res2.ViewIdResources;
import app.evneria.EditSession;
import app.evneria.Previewer;

import com.iqiyi.snap.common.Logger;

public final class PlayerSurfaceListener implements TextureView.SurfaceTextureListener {
    final TemplateClipCutFragment fragment;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Logger.logDebug("TemplateClipCutFragment", "onSurfaceTextureAvailable");
        EditSession file = TemplateClipCutFragment.getEditSession(fragment);
        // Without an edit session or previewer the texture goes unused. A later availability
        // callback is the only point where the surface gets attached.
        if (file != null) {
            Previewer previewer = file.previewer;
            if (previewer != null) {
                TextureView view = (TextureView) fragment.getViewById(ViewIdResources.player_view);
                SurfaceTexture surfaceTexture1 = view.getSurfaceTexture();
                previewer.setSurface(new Surface(surfaceTexture1));
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Logger.logDebug("TemplateClipCutFragment", "onSurfaceTextureDestroyed");
        EditSession file = TemplateClipCutFragment.getEditSession(fragment);
        if (file != null) {
            Previewer previewer = file.previewer;
            if (previewer != null) {
                // Detaching here stops the previewer from drawing into a texture that is about to
                // go away.
                previewer.setSurface((Surface) null);
            }
        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

   PlayerSurfaceListener(TemplateClipCutFragment fragment) {
      this.fragment = fragment;
   }
}
