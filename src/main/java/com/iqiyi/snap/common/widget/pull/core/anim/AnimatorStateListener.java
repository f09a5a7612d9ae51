package com.iqiyi.snap.common.widget.pull.core.anim;

/**
 * Forwards hook a() to onAnimationStart and d() to onAnimationEnd.
 */
class AnimatorStateListener extends c.k.a.b_2 {
    AnimatorStateListener(AnimatorFactory factory, AnimationCallback callback) {
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void a(c.k.a.a_2 animation) {
        super.a(animation);
        callback.onAnimationStart();
    }

    @Override
    public void d(c.k.a.a_2 animation) {
        super.d(animation);
        callback.onAnimationEnd();
    }

    final AnimatorFactory factory;
    final AnimationCallback callback;
}
