/*
 * Click handler that resets the host subtitle input to the text of the fragment's current subtitle
 * clip.
 */
package app.template.clips.ui;

import android.view.View;

import com.iqiyi.inq.template.model.TemplateSubtitleClip;

final class SubtitleClickListener implements View.OnClickListener {
    final TemplateSubtitleInputFragment host;

    SubtitleClickListener(TemplateSubtitleInputFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        TemplateSubtitleInputFragment host = this.host;
        TemplateSubtitleClip clip = TemplateSubtitleInputFragment.clipOf(host);
        // Without a clip, setSubtitleText still runs, with null as its argument.
        host.setSubtitleText(clip != null ? clip.getText() : null);
    }
}
