/*
 * Asks the viewer's adapter to rebind all items; refreshFrames posts it on the viewer's handler.
 */
package com.iqiyi.snap.ui.preview.widget;

class NotifyRunnable implements Runnable {
    final VideoFrameViewer viewer;

    NotifyRunnable(VideoFrameViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        viewer.adapter.notifyDataSetChanged();
    }
}
