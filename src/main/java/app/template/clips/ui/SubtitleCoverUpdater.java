/*
 * Frame capture callback that stores each captured bitmap as a subtitle clip's cover. A shared
 * Ref.IntRef holds the target index, so successive captures fill successive clips; after each
 * capture the clip tab controller is pointed at the filled index and the host's busy flag is
 * cleared.
 */
package app.template.clips.ui;

import android.graphics.Bitmap;

import video.effect.model.FrameBitmap;
import com.iqiyi.inq.template.model.TemplateSubtitleClip;
import com.iqiyi.snap.utils.SnapLogUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.List;

final class SubtitleCoverUpdater extends Lambda<Unit> implements Function1<FrameBitmap, Unit> {
    final TemplateEditFragment host;
    final Ref.IntRef index;

    SubtitleCoverUpdater(TemplateEditFragment host, Ref.IntRef index) {
        super(1);
        this.host = host;
        this.index = index;
    }

    public final void onCaptureReady(FrameBitmap capture) {
        final String TAG = host.getLogTag();
        StringBuilder builder = new StringBuilder();
        builder.append("updateSubtitleCover, frame(");
        builder.append(index.element);
        builder.append(") size: ");
        Bitmap bitmap = capture.bitmap;
        // The byte count is logged only when the capture carries a bitmap; otherwise null is
        // logged.
        builder.append(bitmap != null ? Integer.valueOf(bitmap.getByteCount()) : null);
        SnapLogUtils.debugTagged(TAG, builder.toString());
        List<TemplateSubtitleClip> clips = TemplateEditFragment.getViewModel(this.host).getSubtitleClips();
        // An index past the end of the subtitle list throws here, before any cover is set.
        TemplateSubtitleClip value = clips.get(index.element);
        value.setCoverBitmap(capture.bitmap);
        // Post-increment passes the current index, then advances the shared counter; for example,
        // element 0 marks position 0 and leaves 1 for the next capture.
        TemplateEditFragment.getClipTabController(host).setSubtitlePosition(index.element++);
        TemplateEditFragment.setBusy(host, false);
    }

    @Override
    public Unit invoke(FrameBitmap capture) {
        onCaptureReady(capture);
        return Unit.INSTANCE;
    }
}
