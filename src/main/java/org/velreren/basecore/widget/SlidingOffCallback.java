/*
 * Drag rules that let the layout's one child be pulled down and either slid off or returned to
 * rest. When a drag starts, the rest position and the release threshold are taken from the child.
 * The child moves only vertically, between its rest top and the layout height, and on release it
 * animates off the bottom and notifies a listener, or settles back.
 */
package org.velreren.basecore.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import android.support.v4.math.MathUtils;

class SlidingOffCallback extends ViewDragHelper.Callback {

    final SlidingOffLayout layout;

    SlidingOffCallback(SlidingOffLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only the layout's child view can be grabbed, and only by the pointer the layout marks as
        // active.
        return null != layout.childView && null != child &&
               child == layout.childView && layout.activePointerId == pointerId;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        if (null != layout.childView && capturedChild == layout.childView) {
            if (layout.dragHelper.getViewDragState() != ViewDragHelper.STATE_SETTLING) {
                // The rest position is recorded only when the child is not already settling.
                // Grabbing it mid-animation keeps the earlier rest top and left rather than a
                // position partway.
                layout.slideOffset = layout.childView.getTop();
                layout.scrollRange = layout.childView.getLeft();
            }
            // The release threshold is a fraction of the child's height. A height of 800 with a
            // factor of 0.3 gives 240.
            layout.slideDistance = (int) (layout.childView.getHeight() * layout.factor);
        }
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Returning the current left locks horizontal movement.
        return child.getLeft();
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // The child cannot be dragged above its rest top or below the layout's height.
        return MathUtils.clamp(top, layout.slideOffset, layout.getHeight());
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.getHeight();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        if (releasedChild == layout.childView) {
            int top = releasedChild.getTop();
            // For example, with a rest top of 0 and a threshold of 240, a release at top 250
            // slides off and a release at 200 settles back.
            if (top - layout.slideOffset >= layout.slideDistance) {
                layout.dragHelper.smoothSlideViewTo(layout.childView, layout.scrollRange, layout.childView.getHeight());
                // The listener is told when the slide-off animation starts, not when it ends.
                if (null != layout.slideOffListener) layout.slideOffListener.onSlideOff();
            } else {
                layout.dragHelper.settleCapturedViewAt(layout.scrollRange, layout.slideOffset);
            }
            // A redraw is requested so the animation started above begins to run.
            layout.invalidate();
        }
    }
}
