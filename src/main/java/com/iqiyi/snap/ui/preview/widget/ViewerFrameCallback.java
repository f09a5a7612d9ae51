/*
 * Receives frame-ready notices from the provider and, only while the viewer is attached, posts a
 * refresh of the item keyed by the frame index.
 */
package com.iqiyi.snap.ui.preview.widget;

class ViewerFrameCallback implements VideoFrameViewer.FrameCallback {
    final VideoFrameViewer viewer;

    ViewerFrameCallback(VideoFrameViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onFrame(long timeMs, Object key) {
        if (!viewer.attached.get()) return;

        viewer.handler.post(new ItemChangedRunnable(this, key));
    }
}
