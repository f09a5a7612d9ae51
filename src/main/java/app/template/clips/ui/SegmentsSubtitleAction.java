/*
 * Check handler for the subtitle segment tab that switches the editor to the video tab: it
 * unchecks the subtitle check text, shows the video tab, refreshes the video selection and
 * rewrites the segment count label.
 */
package app.template.clips.ui;

import android.widget.TextView;

import app.res2.ViewIdResources;
import com.iqiyi.snap.common.widget.SnapCheckText;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SegmentsSubtitleAction extends Lambda<Unit> implements Function1<SnapCheckText, Unit> {
    final TemplateEditFragment host;

    SegmentsSubtitleAction(TemplateEditFragment host) {
        super(1);
        this.host = host;
    }

    public final void onSubtitleChecked(SnapCheckText it) {
        // The check text is looked up by id; the argument passed in is not used.
        SnapCheckText sct_segments_subtitle = (SnapCheckText) host.getViewById(ViewIdResources.sct_segments_subtitle);
        sct_segments_subtitle.setChecked(false);
        TemplateEditFragment.getClipTabController(host).showVideoTab();
        TemplateEditFragment.refreshVideoSelection(host);
        TextView tv_segments_count = (TextView) host.getViewById(ViewIdResources.tv_segments_count);
        // The count text is read after the tab switch and the refresh, so the label follows them.
        tv_segments_count.setText(TemplateEditFragment.getClipTabController(host).getCountText());
    }

    @Override
    public Unit invoke(SnapCheckText snapCheckText) {
        onSubtitleChecked(snapCheckText);
        return Unit.INSTANCE;
    }
}
