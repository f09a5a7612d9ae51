/*
 * One-argument Kotlin function run when the player texture is destroyed: it logs the event,
 * detaches the facade's surface by passing null, and returns true.
 */
package app.template.clips.ui;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.preview.callback.EditSession;
import app.preview.callback.MusesFacade;
import com.iqiyi.snap.utils.SnapLogUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SurfaceDestroyedHandler extends Lambda<Boolean> implements Function1<SurfaceTexture, Boolean> {
    final TemplateEditFragment host;

    SurfaceDestroyedHandler(TemplateEditFragment host) {
        super(1);
        this.host = host;
    }

    @Override
    public Boolean invoke(SurfaceTexture surface) {
        final String TAG = host.getLogTag();
        SnapLogUtils.debugTagged(TAG, "onSurfaceTextureDestroyed");
        EditSession editSession;
        editSession = TemplateEditFragment.getEditSession(host);
        if (editSession != null) {
            MusesFacade facade = editSession.getMusesFacade();
            if (facade != null) {
                // The surface is cleared only when both the session and its facade exist.
                facade.setSurface((Surface) null);
            }
        }
        // True is returned in every case, including when no session exists.
        return true;
    }
}
