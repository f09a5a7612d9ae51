/*
 * One-argument Kotlin function run with a selected subtitle clip: it refreshes the text preview
 * for the clip, then sets the clip tab controller's selected index to the clip's index.
 */
package app.template.clips.ui;

import com.iqiyi.inq.template.model.TemplateSubtitleClip;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SubtitleClipSelectAction extends Lambda<Unit> implements Function1<TemplateSubtitleClip, Unit> {
    final TemplateEditFragment host;

    SubtitleClipSelectAction(TemplateEditFragment template) {
        super(1);
        this.host = template;
    }

    public final void onSubtitleClip(TemplateSubtitleClip clip) {
        if (clip != null) {
            // mask 3: both optional arguments take their defaults
            TemplateEditFragment.updateTextPreview(host, clip, null, null);
        }
        // Both steps are skipped for null, and the preview is updated before the selection
        // changes.
        if (clip != null) {
            int selected = clip.getIndex();
            TemplateEditFragment.getClipTabController(host).setSelectedIndex(selected);
        }
    }

    @Override
    public Unit invoke(TemplateSubtitleClip templateSubtitleClip) {
        onSubtitleClip(templateSubtitleClip);
        return Unit.INSTANCE;
    }
}
