/*
 * Relays each animation frame's current value to the AnimationCallback.
 */
package com.iqiyi.snap.common.widget.pull.core.anim;

import com.nineoldandroids.animation.ValueAnimator;

class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    AnimatorUpdateListener(AnimatorFactory factory, AnimationCallback callback) {
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The Float cast holds for animators built with ofFloat, as AnimatorFactory does. Other
        // value types would throw ClassCastException.
        callback.onAnimationUpdate((Float) animator.getAnimatedValue());
    }

    final AnimatorFactory factory;
    final AnimationCallback callback;
}
