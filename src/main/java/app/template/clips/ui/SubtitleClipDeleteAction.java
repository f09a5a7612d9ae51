/*
 * One-argument Kotlin function run with a deleted subtitle clip; it refreshes the text preview for
 * that clip, passing null for the text and for the last argument.
 */
package app.template.clips.ui;

import com.iqiyi.inq.template.model.TemplateSubtitleClip;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SubtitleClipDeleteAction extends Lambda<Unit> implements Function1<TemplateSubtitleClip, Unit> {
    final TemplateEditFragment host;

    SubtitleClipDeleteAction(TemplateEditFragment template) {
        super(1);
        this.host = template;
    }

    public final void onSubtitleClipDeleted(TemplateSubtitleClip clip) {
        // A null clip does nothing; Unit is returned either way.
        if (clip != null) {
            // mask 3: both optional arguments take their defaults
            TemplateEditFragment.updateTextPreview(host, clip, null, null);
        }
    }

    @Override
    public Unit invoke(TemplateSubtitleClip templateSubtitleClip) {
        onSubtitleClipDeleted(templateSubtitleClip);
        return Unit.INSTANCE;
    }
}
