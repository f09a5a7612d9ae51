/*
 * Handles a tap on a row's preview button. Images and animated items are reported to the adapter's
 * listener with their selection state, their selection index and the selection count. Non-animated
 * videos only show a hint toast.
 */
package app.media.select;

import android.view.View;

import com.iqiyi.snap.R;

import app.media.scan.MediaItem;

class MediaPreviewClick implements View.OnClickListener {
    final MediaSelectAdapter adapter;
    final int position;

    MediaPreviewClick(MediaSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MediaItem item = this.adapter.getItem(position);
        if (!item.isVideo() || item.isAnimated()) {
            this.adapter.listener.onItemClicked(position, this.adapter.selection.contains(position), this.adapter.selection.indexOf(position), this.adapter.selection.count());
        } else {
            this.adapter.showHint(R.string.select_media_nle_hint);
        }
    }
}
