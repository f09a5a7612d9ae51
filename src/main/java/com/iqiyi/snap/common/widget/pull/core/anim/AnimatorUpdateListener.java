package com.iqiyi.snap.common.widget.pull.core.anim;

import c.k.a.p;

class AnimatorUpdateListener implements p.b_2 {
    AnimatorUpdateListener(AnimatorFactory factory, AnimationCallback callback) {
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void a(p animator) {
        // The cast holds only because AnimatorFactory builds the animator from float values.
        callback.onAnimationUpdate((Float) animator.r());
    }

    final AnimatorFactory factory;
    final AnimationCallback callback;
}
