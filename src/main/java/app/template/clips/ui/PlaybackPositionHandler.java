/*
 * Two-argument Kotlin function called with the playback position and duration in milliseconds;
 * when an edit session exists, it refreshes the progress UI and the clip progress.
 */
package app.template.clips.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class PlaybackPositionHandler extends Lambda<Unit> implements Function2<Integer, Integer, Unit> {
    final TemplateEditFragment host;

    PlaybackPositionHandler(TemplateEditFragment host) {
        super(2);
        this.host = host;
    }

    public final void onProgressUpdated(int position, int duration) {
        // Without a session both updates are skipped; the duration is accepted but not used.
        if (TemplateEditFragment.getEditSession(host) != null) {
            TemplateEditFragment.updateProgressUi(host);
            TemplateEditFragment.updateClipProgress(host, position);
        }
    }

    @Override
    public Unit invoke(Integer nowMs, Integer totalMs) {
        // Unboxing throws if either argument is null.
        onProgressUpdated(nowMs.intValue(), totalMs.intValue());
        return Unit.INSTANCE;
    }
}
