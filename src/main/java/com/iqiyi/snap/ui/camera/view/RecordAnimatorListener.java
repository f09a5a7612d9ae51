/*
 * Reacts to each repeat of the record button's looping animation, either finishing a pending
 * dismiss or arming the tap that ends recording.
 */
package com.iqiyi.snap.ui.camera.view;

import android.animation.Animator;

class RecordAnimatorListener implements Animator.AnimatorListener {

    final RecordButtonView recordButton;

    RecordAnimatorListener(RecordButtonView recordButton) {
        this.recordButton = recordButton;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Each repeat cancels playback, so one cycle plays before this runs; if dismiss() has
        // cleared recording, the base dismiss runs, code 100208 is posted and the tap listener is
        // removed.
        recordButton.recordLottie.cancelAnimation();
        if (!recordButton.recording) {
            recordButton.superDismiss();
            recordButton.getFragment().logObtainMessage(100208, null);
            recordButton.recordLottie.setOnClickListener(null);
        } else {
            recordButton.recordLottie.setOnClickListener(new RecordClickListener(RecordAnimatorListener.this));
        }
    }
}
