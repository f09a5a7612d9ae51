/*
 * Handles a click on a whole media cell. A video that is not animated only shows a hint toast. Any
 * other item goes to the adapter's click listener with a selectable flag: false for a video
 * shorter than the adapter's target duration, true otherwise.
 */
package ui.edit.template.adapter;

import android.view.View;

import app.media.scan.MediaItem;

import com.iqiyi.snap.R;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class MediaItemClickListener implements View.OnClickListener {
    final /* synthetic */ MediaItem $mediaFile;
    final /* synthetic */ TemplateLocalMediaAdapter.MediaViewHolder $viewHolder;

    MediaItemClickListener(TemplateLocalMediaAdapter.MediaViewHolder mediaViewHolder, MediaItem mediaItem) {
        this.$viewHolder = mediaViewHolder;
        this.$mediaFile = mediaItem;
    }

    @Override
    public final void onClick(View view) {
        // These videos never reach the listener, so the caller is not told about them.
        if (this.$mediaFile.isVideo() && !this.$mediaFile.isAnimated()) {
            TemplateLocalMediaAdapter.access$showUiToast(this.$viewHolder.adapter, R.string.select_media_nle_hint);
        } else {
            Function2 listener;
            boolean selectable;
            if (this.$mediaFile.isVideo()) {
                String duration = this.$mediaFile.getDuration();
                Intrinsics.checkExpressionValueIsNotNull(duration, "mediaFile.duration");
                // Throws NumberFormatException if the duration string is not a whole number. For
                // example, a target of 5000 and a duration of "3000" gives selectable=false, while
                // "5000" gives true.
                if (Long.parseLong(duration) < TemplateLocalMediaAdapter.getTargetDuration(this.$viewHolder.adapter)) {
                    listener = TemplateLocalMediaAdapter.getItemClickedListener(this.$viewHolder.adapter);
                    selectable = false;
                } else {
                    listener = TemplateLocalMediaAdapter.getItemClickedListener(this.$viewHolder.adapter);
                    selectable = true;
                }
            } else {
                listener = TemplateLocalMediaAdapter.getItemClickedListener(this.$viewHolder.adapter);
                selectable = true;
            }
            // The listener is read from the adapter at click time, so the flag uses the target
            // duration current at the click.
            listener.invoke(selectable, this.$mediaFile);
        }
    }
}
