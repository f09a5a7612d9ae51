/*
 * Listens to an animator on the owning comment dialog. While the animation runs, its send
 * animation view replaces the send button, and at the end the button comes back. Cancel and repeat
 * are ignored.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.animation.Animator;
import android.view.View;

import com.iqiyi.snap.R;

class CommentSendAnimatorListener implements Animator.AnimatorListener {
    final FeedCommentDialogFragment owner;

    CommentSendAnimatorListener(FeedCommentDialogFragment owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.sendAnimation.setVisibility(View.VISIBLE);
        owner.sendButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.sendAnimation.setVisibility(View.INVISIBLE);
        // Positive speed picks the active icon; zero or negative speed picks the plain one.
        owner.sendButton.setBackgroundResource(
                owner.sendAnimation.getSpeed() > 0 ? R.drawable.ic_comment_send_active : R.drawable.ic_comment_send);
        owner.sendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
