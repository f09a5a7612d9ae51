/*
 * Sends the bound media item to the adapter's preview listener when the preview icon of a cell is
 * clicked.
 */
package ui.edit.template.adapter;

import android.view.View;

import app.media.scan.MediaItem;

final class MediaPreviewClickListener implements View.OnClickListener {
    final /* synthetic */ MediaItem $mediaFile;
    final /* synthetic */ TemplateLocalMediaAdapter.MediaViewHolder $viewHolder;

    MediaPreviewClickListener(TemplateLocalMediaAdapter.MediaViewHolder mediaViewHolder, MediaItem mediaItem) {
        this.$viewHolder = mediaViewHolder;
        this.$mediaFile = mediaItem;
    }

    @Override
    public final void onClick(View view) {
        // Reads the listener from the owning adapter at click time, not when the cell is bound.
        TemplateLocalMediaAdapter.getItemPreviewListener(this.$viewHolder.adapter).invoke(this.$mediaFile);
    }
}
