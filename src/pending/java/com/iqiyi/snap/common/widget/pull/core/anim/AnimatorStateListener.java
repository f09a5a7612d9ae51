package com.iqiyi.snap.common.widget.pull.core.anim;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Forwards hook a() to onAnimationStart and d() to onAnimationEnd.
 */
class AnimatorStateListener extends AnimatorListenerAdapter {
    AnimatorStateListener(AnimatorFactory factory, AnimationCallback callback) {
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void a(Animator animation) {
        super.a(animation);
        callback.onAnimationStart();
    }

    @Override
    public void d(Animator animation) {
        super.d(animation);
        callback.onAnimationEnd();
    }

    final AnimatorFactory factory;
    final AnimationCallback callback;
}
