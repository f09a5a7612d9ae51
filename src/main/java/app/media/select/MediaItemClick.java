/*
 * Forwards a click on a whole media row to the adapter's listener, passing the row's selected
 * state, its selection index (-1 when unselected) and the selection count. Clicks are ignored when
 * the adapter is not selectable.
 */
package app.media.select;

import android.view.View;

class MediaItemClick implements View.OnClickListener {
    final MediaSelectAdapter adapter;
    final boolean selectable;
    final int position;

    MediaItemClick(MediaSelectAdapter adapter, boolean selectable, int position) {
        this.adapter = adapter;
        this.selectable = selectable;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (selectable) {
            this.adapter.listener.onItemClicked(position, this.adapter.selection.contains(position), this.adapter.selection.indexOf(position), this.adapter.selection.count());
        }
    }
}
