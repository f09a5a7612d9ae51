/*
 * On every animation frame, passes the animated Float value to the controller's setTransform
 * together with its animationTransform matrix, then notifies listeners with that same matrix.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;

/**
 * Listener that gets invoked for each animation step.
 */
class TransformAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final DefaultZoomableController controller;

    TransformAnimatorListener(DefaultZoomableController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        controller.setTransform(controller.animationTransform, ( Float ) valueAnimator.getAnimatedValue());
        // Notifying after setTransform means listeners see the matrix already updated for this
        // frame.
        controller.notifyTransformChanged(controller.animationTransform);
    }
}
