/*
 * Mirrors the viewer's window attachment into its shared attached flag and logs each change under
 * the viewer's tag. ViewerFrameCallback checks that flag before it posts item refreshes.
 */
package com.iqiyi.snap.ui.preview.widget;

import android.view.View;

import com.iqiyi.snap.common.Logger;

class AttachStateListener implements View.OnAttachStateChangeListener {
    final VideoFrameViewer viewer;

    AttachStateListener(VideoFrameViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Logger.logDebug(viewer.logTag(), "onViewAttachedToWindow");
        viewer.attached.set(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Logger.logDebug(viewer.logTag(), "onViewDetachedFromWindow");
        viewer.attached.set(false);
    }
}
