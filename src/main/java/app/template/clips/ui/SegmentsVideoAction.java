/*
 * Check handler for the video segment tab that switches the editor to the subtitle tab: it
 * unchecks the video check text, shows the subtitle tab, refreshes the subtitle selection and
 * rewrites the segment count label.
 */
package app.template.clips.ui;

import android.widget.TextView;

import app.res2.ViewIdResources;
import com.iqiyi.snap.common.widget.SnapCheckText;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SegmentsVideoAction extends Lambda<Unit> implements Function1<SnapCheckText, Unit> {
    final TemplateEditFragment host;

    SegmentsVideoAction(TemplateEditFragment host) {
        super(1);
        this.host = host;
    }

    public final void onVideoChecked(SnapCheckText it) {
        // The view is found by id; the check text passed in is not used.
        SnapCheckText sct_segments_video = (SnapCheckText) host.getViewById(ViewIdResources.sct_segments_video);
        sct_segments_video.setChecked(false);
        TemplateEditFragment.getClipTabController(host).showSubtitleTab();
        TemplateEditFragment.refreshSubtitleSelection(host);
        TextView tv_segments_count = (TextView) host.getViewById(ViewIdResources.tv_segments_count);
        // The count text is read after the switch and the refresh, which keeps the label in step
        // with them.
        tv_segments_count.setText(TemplateEditFragment.getClipTabController(host).getCountText());
    }

    @Override
    public Unit invoke(SnapCheckText snapCheckText) {
        onVideoChecked(snapCheckText);
        return Unit.INSTANCE;
    }
}
