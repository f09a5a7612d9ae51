/*
 * One-argument Kotlin function called with each new preview state: it refreshes the progress UI
 * first, then sets the play/pause button icon.
 */
package app.template.clips.ui;

import android.widget.ImageView;

import app.res2.ViewIdResources;
import app.preview.callback.EditSession;
import com.iqiyi.snap.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PlayStateObserver extends Lambda<Unit> implements Function1<EditSession.PreviewState, Unit> {
    final TemplateEditFragment host;

    PlayStateObserver(TemplateEditFragment host) {
        super(1);
        this.host = host;
    }

    public final void onPlayStateChanged(EditSession.PreviewState state) {
        TemplateEditFragment.updateProgressUi(host);
        int resId;
        ImageView btnPlayPause;
        // While playing, the play timer is started and the button shows the pause icon; any other
        // state shows the play icon, and no timer call is made here.
        if (state.isPlaying()) {
            TemplateEditFragment.startPlayTimer(host);
            btnPlayPause = (ImageView) host.getViewById(ViewIdResources.btnPlayPause);
            resId = R.drawable.ic_pause;
        } else {
            btnPlayPause = (ImageView) host.getViewById(ViewIdResources.btnPlayPause);
            resId = R.drawable.ic_play;
        }
        btnPlayPause.setImageResource(resId);
    }

    @Override
    public Unit invoke(EditSession.PreviewState previewState) {
        onPlayStateChanged(previewState);
        // Unit is returned to satisfy Function1's result type.
        return Unit.INSTANCE;
    }
}
