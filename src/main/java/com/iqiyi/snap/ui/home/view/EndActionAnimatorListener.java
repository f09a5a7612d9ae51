/*
 * Animator listener that dismisses the owning menu when its animation ends and then runs an
 * optional follow-up action; its start, cancel and repeat callbacks do nothing.
 */
package com.iqiyi.snap.ui.home.view;

import android.animation.Animator;

class EndActionAnimatorListener implements Animator.AnimatorListener {

    // My outer instance
    final DislikeMenuView owner;

    // Params
    final Runnable endAction;

    EndActionAnimatorListener(DislikeMenuView owner, Runnable endAction) {
        this.owner = owner;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Dismissal comes before the action, and a null endAction only skips the second step.
        this.owner.dismiss();
        if (this.endAction != null)
            this.endAction.run();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
