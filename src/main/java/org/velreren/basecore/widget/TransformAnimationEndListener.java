/*
 * Finishes an animated transform on DefaultZoomableController: whether the animation ends or is
 * cancelled, it logs which, runs the optional end action, clears the controller's isAnimating flag
 * and stops gesture tracking.
 */
package org.velreren.basecore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.facebook.common.logging.FLog;

class TransformAnimationEndListener extends AnimatorListenerAdapter {
    final DefaultZoomableController controller;
    final Runnable endAction;

    TransformAnimationEndListener(DefaultZoomableController zoomableController, Runnable endAction) {
        this.controller = zoomableController;
        this.endAction = endAction;
    }

    private void finishTransform() {
        if (this.endAction != null) {
            this.endAction.run();
        }
        // The end action runs before isAnimating is cleared, so code inside it still sees the
        // animation as active.
        controller.isAnimating = false;
        controller.getGestureHelper().stopTracking();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Android follows a cancel with onAnimationEnd as well, so in that case finishTransform
        // and its end action run twice.
        FLog.v(DefaultZoomableController.TAG, "setTransformAnimated: animation cancelled");
        finishTransform();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        FLog.v(DefaultZoomableController.TAG, "setTransformAnimated: animation finished");
        finishTransform();
    }
}
