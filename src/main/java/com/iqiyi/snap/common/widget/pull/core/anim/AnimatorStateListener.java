/*
 * Listener that AnimatorFactory attaches to each animator. Cancel and repeat keep the adapter's
 * empty defaults, so the callback only ever hears about start and end.
 */
package com.iqiyi.snap.common.widget.pull.core.anim;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Forwards onAnimationStart and onAnimationEnd to the callback.
 */
class AnimatorStateListener extends AnimatorListenerAdapter {
    AnimatorStateListener(AnimatorFactory factory, AnimationCallback callback) {
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        callback.onAnimationStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Under the Animator contract, a cancelled animation also reaches onAnimationEnd, so this
        // fires on cancel too.
        callback.onAnimationEnd();
    }

    final AnimatorFactory factory;
    final AnimationCallback callback;
}
