/*
 * Forwards a tap on a clip row to the owning adapter's listener as a selection of that row's clip.
 */
package app.template.clips.ui;

import android.view.View;

import com.iqiyi.inq.template.model.TemplateClip;

final class ClipClickListener implements View.OnClickListener {
    final ClipAdapter.ClipViewHolder holder;

    ClipClickListener(ClipAdapter.ClipViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TemplateClip clip = this.holder.getClip();
        // A row that is not yet bound to a clip ignores taps.
        if (clip != null) {
            this.holder.outer.getOnClipClickListener().onClipSelected(clip);
        }
    }
}
