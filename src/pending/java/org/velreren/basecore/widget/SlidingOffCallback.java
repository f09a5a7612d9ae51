package org.velreren.basecore.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import lib.support.core.math.MathUtils;

/**
 * Lets the layout's drag view be pulled straight down from where it started. A release at least
 * slideOffDistance below the start notifies the slide-off listener. A shorter release sends the
 * view back toward its original position through the drag helper.
 */
class SlidingOffCallback extends ViewDragHelper.Callback {

    final SlidingOffLayout layout;

    SlidingOffCallback(SlidingOffLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean b(View child, int pointerId) {
        // Only the layout's drag view, touched by the layout's active pointer, qualifies.
        return null != layout.dragView && null != child &&
               child == layout.dragView && layout.activePointerId == pointerId;
    }

    @Override
    public void a(View capturedChild, int activePointerId) {
        if (null != layout.dragView && capturedChild == layout.dragView) {
            layout.originalTop = layout.dragView.getTop();
            layout.originalLeft = layout.dragView.getLeft();
            // The threshold scales with the view. An 800px view with slideOffRatio 0.25 must
            // travel 200px.
            layout.slideOffDistance = (int) (layout.dragView.getHeight() * layout.slideOffRatio);
        }
    }

    @Override
    public int a(View child, int left, int dx) {
        // Returning the current left keeps the view from moving horizontally.
        return child.getLeft();
    }

    @Override
    public int b(View child, int top, int dy) {
        // Clamped between the starting top and the layout height, so the view can only move down
        // and never above its start.
        return MathUtils.clamp(top, layout.originalTop, layout.getHeight());
    }

    @Override
    public int b(View child) {
        return layout.getHeight();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        if (releasedChild == layout.dragView) {
            int top = releasedChild.getTop();
            if (top - layout.originalTop >= layout.slideOffDistance) {
                layout.dragHelper.b(layout.dragView, layout.originalLeft, layout.dragView.getHeight());
                if (null != layout.slideOffListener) layout.slideOffListener.onSlideOff();
            } else {
                layout.dragHelper.d(layout.originalLeft, layout.originalTop);
            }
            layout.invalidate();
        }
    }
}
