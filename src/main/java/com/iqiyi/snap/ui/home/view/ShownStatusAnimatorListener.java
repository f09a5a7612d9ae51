/*
 * Animator listener that marks the owning menu's status as Shown when its animation ends; its
 * other three callbacks are empty.
 */
package com.iqiyi.snap.ui.home.view;

import android.animation.Animator;

import c.i.p.d.view.BaseView;

class ShownStatusAnimatorListener implements Animator.AnimatorListener {

    // My outer instance
    final DislikeMenuView owner;

    ShownStatusAnimatorListener(DislikeMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the end callback changes status, so it stays as it was while the animation runs.
        this.owner.status = BaseView.ViewStatus.Shown;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
