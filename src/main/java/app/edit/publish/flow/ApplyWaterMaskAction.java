/*
 * Completion step of the watermark export: it removes every overlay effect the observer added,
 * using the collected ids, and then tells the fragment that the export has ended.
 */
package app.edit.publish.flow;

import app.editor.subtitle.VideoEditProject;

import java.util.List;

import kotlin.jvm.internal.Ref;

final class ApplyWaterMaskAction implements io.reactivex.functions.Action {
    final WaterMaskObserver owner;
    final Ref.ObjectRef<List<Integer>> results;

    ApplyWaterMaskAction(WaterMaskObserver waterMaskObserver, Ref.ObjectRef<List<Integer>> objectRef) {
        this.owner = waterMaskObserver;
        this.results = objectRef;
    }

    @Override
    public final void run() {
        // Reads element when run, so it sees every id the observer added before subscribing to the
        // export.
        for (Number intValue : this.results.element) {
            VideoEditProject.getInstance().removeOverlayEffect(intValue.intValue());
        }
        VideoPublishFragment.invokeOnExportEnd(this.owner.owner);
    }
}
