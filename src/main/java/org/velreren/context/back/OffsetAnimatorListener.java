package org.velreren.context.back;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When an offset animation ends, the other processes learn the popup's new place.
 */
final class OffsetAnimatorListener extends AnimatorListenerAdapter {
    final BackPopLayerManager manager;
    final int direction;

    OffsetAnimatorListener(BackPopLayerManager manager, int direction) {
        this.manager = manager;
        this.direction = direction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (manager.popupWindow != null) {
            manager.sendPositionChanged(manager.popupWindow.getContext());
        }
    }
}
