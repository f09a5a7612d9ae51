/*
 * Keeps a FeedDetailInfoView's like button from being tapped while its animation runs, then hides
 * the animation view and shows the button again when it ends.
 */
package com.iqiyi.snap.ui.feed.item;

import android.animation.Animator;
import android.view.View;

class LikeAnimatorListener implements Animator.AnimatorListener {

    final FeedDetailInfoView infoView;

    LikeAnimatorListener(FeedDetailInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        infoView.vLike.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Restores clickability and swaps the animation view back for the button.
        infoView.vLike.setClickable(true);
        infoView.lav_like.setVisibility(View.GONE);
        infoView.vLike.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
