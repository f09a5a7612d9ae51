/*
 * When run, calls notifyClipChanged on the given clipper for the Start drag handle, with true as
 * the second argument.
 */
package com.iqiyi.snap.ui.preview.widget;

class ClipStartRunnable implements Runnable {
    final VideoClipper clipper;

    ClipStartRunnable(VideoClipper clipper) {
        this.clipper = clipper;
    }

    @Override
    public void run() {
        clipper.notifyClipChanged(VideoClipper.DragHandle.Start, true);
    }
}
