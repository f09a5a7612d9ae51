/*
 * Connects the preview surface's lifecycle to the host fragment's player. It attaches or detaches
 * the surface and forwards start, pause and stop.
 */
package app.preview;

import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        final BasePreviewFragment host;

        PreviewSurfaceCallback(BasePreviewFragment host) {
            this.host = host;
        }

        @Override // android.view.SurfaceHolder.Callback
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            Log.d(this.host.getLogTag(), "surfaceChanged");
            this.host.onPreviewStart();
        }

        @Override // android.view.SurfaceHolder.Callback
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(this.host.getLogTag(), "surfaceCreated");
            this.host.player.previewer.setSurface(holder.getSurface());
            // The ready flag makes the first surface creation the only one that posts
            // refreshPreview. Later re-creations don't add the clips again.
            if (!this.host.ready) {
                this.host.ready = true;
                this.host.runOnUiThreadSafe(new SurfaceReadyTask(this));
            }
            this.host.onPreviewPause();
        }

        @Override // android.view.SurfaceHolder.Callback
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(this.host.getLogTag(), "surfaceDestroyed");
            // The surface is detached before onPreviewStop so the previewer no longer draws to a
            // destroyed surface.
            this.host.player.previewer.setSurface((Surface) null);
            this.host.onPreviewStop();
        }
    }
