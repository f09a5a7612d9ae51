/*
 * Posted from onMeasure after the first measure, so the adapter recounts and can build frames once
 * sizes are known.
 */
package com.iqiyi.snap.ui.preview.widget;

class RefreshRunnable implements Runnable {
    final VideoFrameViewer viewer;

    RefreshRunnable(VideoFrameViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        viewer.adapter.notifyDataSetChanged();
    }
}
