/*
 * Animator listener for a VerticalPullDownLayoutView that, when the animation ends, fires the
 * view's trigger listener only if it was built with notifyOnEnd and a trigger listener is set;
 * start, repeat and cancel do nothing.
 */
package org.velreren.basecore.widget;

import android.animation.Animator;

class PullDownAnimatorListener implements Animator.AnimatorListener {
    final boolean notifyOnEnd;
    final VerticalPullDownLayoutView view;

    PullDownAnimatorListener(final VerticalPullDownLayoutView view, final boolean notifyOnEnd) {
        this.view = view;
        this.notifyOnEnd = notifyOnEnd;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation with
        // notifyOnEnd still fires the trigger.
        if (view.triggerListener != null && notifyOnEnd) {
            view.triggerListener.onTrigger();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
