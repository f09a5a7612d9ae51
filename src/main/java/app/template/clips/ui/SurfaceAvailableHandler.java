/*
 * Three-argument Kotlin function run when the player texture's surface becomes available: it logs
 * the size and, when a session and facade exist, gives the facade a new Surface built on the
 * texture.
 */
package app.template.clips.ui;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import app.res2.ViewIdResources;
import app.preview.callback.EditSession;
import app.preview.callback.MusesFacade;
import com.iqiyi.snap.utils.SnapLogUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class SurfaceAvailableHandler extends Lambda<Unit> implements Function3<SurfaceTexture, Integer, Integer, Unit> {
    final TemplateEditFragment host;

    SurfaceAvailableHandler(TemplateEditFragment host) {
        super(3);
        this.host = host;
    }

    public final void onSurfaceAvailable(SurfaceTexture surface, int width, int height) {
        final String TAG = host.getLogTag();
        StringBuilder builder = new StringBuilder();
        SnapLogUtils.debugTagged(TAG, builder.append("onSurfaceTextureAvailable, size: ").append(width).append(" x ").append(height).toString());
        EditSession editSession = TemplateEditFragment.getEditSession(host);
        // Without a session or facade nothing is attached, and this call does not store the
        // surface for later.
        if (editSession != null) {
            MusesFacade facade = editSession.getMusesFacade();
            if (facade != null) {
                TextureView player_view = (TextureView) host.getViewById(ViewIdResources.player_view);
                // The Surface wraps the texture fetched from player_view by id, not the
                // SurfaceTexture argument; the width and height are only logged.
                facade.setSurface(new Surface(player_view.getSurfaceTexture()));
            }
        }
    }

    @Override
    public Unit invoke(SurfaceTexture surfaceTexture, Integer width, Integer height) {
        // The Integer width and height are unboxed here, so null values throw.
        onSurfaceAvailable(surfaceTexture, width, height);
        return Unit.INSTANCE;
    }
}
