/*
 * Tracks the horizontal scroll of the viewer's frame list and forwards scroll events to the
 * viewer's hooks, but only in fixedInterval mode.
 */
package com.iqiyi.snap.ui.preview.widget;

import android.support.v7.widget.RecyclerView;

class FrameScrollListener extends RecyclerView.OnScrollListener {
    final VideoFrameViewer viewer;

    FrameScrollListener(VideoFrameViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);
        if (viewer.mode == VideoFrameViewer.FrameMode.fixedInterval) {
            viewer.onScrollStateChanged(state);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The offset accumulates every dx in both modes, because the viewer's touch and
        // setProgress math read it whatever the mode.
        viewer.scrollOffset += dx;
        if (viewer.mode == VideoFrameViewer.FrameMode.fixedInterval) {
            viewer.onScrolled(viewer.scrollOffset);
        }
    }
}
