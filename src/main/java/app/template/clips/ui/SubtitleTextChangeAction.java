/*
 * Two-argument Kotlin function run when a subtitle's text changes: it refreshes the text preview
 * for the clip with the new text and leaves the last argument null.
 */
package app.template.clips.ui;

import com.iqiyi.inq.template.model.TemplateSubtitleClip;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class SubtitleTextChangeAction extends Lambda<Unit> implements Function2<TemplateSubtitleClip, String, Unit> {
    final TemplateEditFragment host;

    SubtitleTextChangeAction(TemplateEditFragment template) {
        super(2);
        this.host = template;
    }

    public final void onSubtitleTextChanged(TemplateSubtitleClip clip, String text) {
        // A null clip is ignored, even when text is given.
        if (clip != null) {
            // mask 2: only the last optional argument takes its default
            TemplateEditFragment.updateTextPreview(host, clip, text, null);
        }
    }

    @Override
    public Unit invoke(TemplateSubtitleClip templateSubtitleClip, String text) {
        onSubtitleTextChanged(templateSubtitleClip, text);
        return Unit.INSTANCE;
    }
}
