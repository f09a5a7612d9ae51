/*
 * Calls dismiss() on the video list view both when its Animator ends and when it is cancelled, so
 * an interrupted animation still removes the view; start and repeat events do nothing.
 */
package com.iqiyi.snap.ui.camera.view;

import android.animation.Animator;

class DismissAnimatorListener implements Animator.AnimatorListener {
    final CameraVideoListView owner;

    DismissAnimatorListener(CameraVideoListView ownerr) {
        owner = ownerr;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.dismiss();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
