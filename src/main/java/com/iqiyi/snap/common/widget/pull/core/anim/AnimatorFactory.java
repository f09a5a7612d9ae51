/*
 * Builds a nineoldandroids ValueAnimator over the given float values. It wires per-frame values
 * and start/end events to the AnimationCallback through two listener adapters.
 */
package com.iqiyi.snap.common.widget.pull.core.anim;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.Animator;

/**
 * 动画工厂
 */

public class AnimatorFactory implements AnimatorMarker {

    public Animator createAnimator(int duration, int state, Interpolator interpolator, AnimationCallback callback, float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        // The state argument is passed straight to setRepeatMode.
        animator.setRepeatMode(state);
        // The callback must be non-null, since both listeners call it unconditionally.
        animator.addUpdateListener(new AnimatorUpdateListener(this, callback));
        animator.addListener(new AnimatorStateListener(this, callback));
        return animator;
    }
}
