/*
 * Lets a DragView's children be dragged with ViewDragHelper. Any touched child can be captured.
 * While a child is held, the parent is told not to intercept touches, so an ancestor cannot take
 * over the gesture halfway through. The start and end of each drag are passed to the DragView's
 * callback when one is set. Clamping of the new position is also handed to that callback; without
 * one, the child moves to wherever the finger puts it.
 */
package com.iqiyi.snap.common.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragViewCallback extends ViewDragHelper.Callback {
    final DragView dragView;

    DragViewCallback(DragView dragView) {
        this.dragView = dragView;
    }

    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        dragView.logMessage("tryCaptureView()");
        // Returning true for every view and pointer means drag eligibility is never filtered here.
        return true;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        dragView.logMessage("onViewCaptured()");
        // Claimed before the callback runs, and released again in onViewReleased.
        dragView.requestDisallowInterceptTouchEvent(true);
        super.onViewCaptured(capturedChild, activePointerId);
        if (dragView.callback != null) {
            dragView.callback.onDragStart(capturedChild);
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        dragView.requestDisallowInterceptTouchEvent(false);
        if (dragView.callback != null) {
            dragView.callback.onDragEnd(releasedChild);
        }
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Without a callback, the proposed left edge is returned unchanged, so horizontal movement
        // is unlimited.
        if (dragView.callback != null)
            return dragView.callback.clampHorizontal(child, left, dx);
        else return left;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        if (dragView.callback != null) {
            return dragView.callback.clampVertical(child, top, dy);
        } else return top;
    }
}
