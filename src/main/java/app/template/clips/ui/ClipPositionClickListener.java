/*
 * Forwards a tap on a clip row as a replace request that carries both the clip and the row's
 * position.
 */
package app.template.clips.ui;

import android.view.View;

import com.iqiyi.inq.template.model.TemplateClip;

final class ClipPositionClickListener implements View.OnClickListener {
    final ClipAdapter.ClipViewHolder holder;

    ClipPositionClickListener(ClipAdapter.ClipViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TemplateClip clip = this.holder.getClip();
        // Nothing is reported unless the holder has both a clip and a position. A null from
        // getPosition stops the call just as a null clip does.
        if (clip != null) {
            Integer clipPosition = this.holder.getPosition();
            if (clipPosition != null) {
                int position = clipPosition;
                this.holder.outer.getOnClipClickListener().onClipReplace(clip, position);
            }
        }
    }
}
