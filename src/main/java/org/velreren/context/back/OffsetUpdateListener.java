/*
 * Listens to an int ValueAnimator and writes each frame's value into the shared popupInfo, so the
 * stored offset always follows the animation even while the popup is hidden.
 */
package org.velreren.context.back;

import android.animation.ValueAnimator;

/**
 * Moves the popup along with the animated offset: direction 0 moves it sideways, 1 up and down.
 */
final class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BackPopLayerManager manager;
    final int direction;

    OffsetUpdateListener(BackPopLayerManager manager, int direction) {
        this.manager = manager;
        this.direction = direction;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built with ofInt; a float animator would throw here.
        int value = (Integer) animation.getAnimatedValue();
        // Any direction other than 0 counts as vertical.
        if (direction == 0) {
            manager.popupInfo.offsetX = value;
        } else {
            manager.popupInfo.setPopupOffsetY(value);
        }
        // Only a showing popup is moved now; its vertical place comes from ShowPopupRunnable.getY
        // rather than the raw value.
        if (manager.popupWindow != null && manager.popupWindow.isShowing()) {
            manager.popupWindow.showAt(manager.popupInfo.offsetX, ShowPopupRunnable.getY(manager));
        }
    }
}
