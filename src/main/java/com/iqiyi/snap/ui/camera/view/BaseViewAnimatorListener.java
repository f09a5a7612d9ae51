/*
 * Forwards an Animator's cancel and end events to the owning popup's handleAnimationCancel and
 * handleAnimationEnd, so both outcomes reach the popup; start and repeat events do nothing.
 */
package com.iqiyi.snap.ui.camera.view;

import android.animation.Animator;

class BaseViewAnimatorListener implements Animator.AnimatorListener {
    final BaseCameraPopupView owner;

    BaseViewAnimatorListener(BaseCameraPopupView ownerr) {
        owner = ownerr;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.handleAnimationCancel();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.handleAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
