/*
 * Refreshes one frame item in the viewer's list by mapping the frame index carried as data to its
 * adapter position.
 */
package com.iqiyi.snap.ui.preview.widget;

class ItemChangedRunnable implements Runnable {
    final ViewerFrameCallback holder;
    final Object data;

    ItemChangedRunnable(ViewerFrameCallback holder, Object data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void run() {
        // A header item shifts every frame by one position, so index 3 becomes position 4 when
        // getHeaderWidth() is positive.
        holder.viewer.adapter.notifyItemChanged((Integer) data + (holder.viewer.getHeaderWidth() > 0 ? 1 : 0), -1);
    }
}
