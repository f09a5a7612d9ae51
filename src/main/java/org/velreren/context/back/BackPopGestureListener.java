/*
 * Moves and closes the back popup in response to gestures, reading and writing the manager's
 * popupInfo and popupWindow.
 */
package org.velreren.context.back;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * With the slide hint on, the popup follows a drag to the left, and a quick fling to the left
 * closes it.
 */
final class BackPopGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BackPopLayerManager manager;
    final Context context;

    BackPopGestureListener(BackPopLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        BackPopupView popup = manager.popupWindow;
        if (e1 == null || popup == null || !manager.popupInfo.showSlideClose) {
            return false;
        }
        // The offset is the horizontal drag distance from the press, capped at 0, so dragging
        // right keeps it at 0. E.g. a press at x 300 dragged to 180 gives -120.
        manager.popupInfo.offsetX = (int) Math.min(0, e2.getRawX() - e1.getRawX());
        popup.showAt(manager.popupInfo.offsetX, ShowPopupRunnable.getY(manager));
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocity is in pixels per second and negative to the left, so only a leftward fling
        // faster than 1000 gets past this check.
        if (manager.popupWindow == null || !manager.popupInfo.showSlideClose || velocityX > -1000) {
            return false;
        }
        // The dismiss listener hears about the hide before the closed message is sent.
        if (manager.mDismissListener != null) {
            manager.mDismissListener.onHide(manager.popupWindow.getContentView());
        }
        BackPopLayerManager.runSendLayerClosed(manager, context);
        return true;
    }
}
