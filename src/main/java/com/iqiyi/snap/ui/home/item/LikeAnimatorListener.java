/*
 * Toggles the like icon around the like animation. While the animation plays, iv_like is made
 * unclickable. At the end, the Lottie view is hidden and the static icon is restored. Cancel and
 * repeat do nothing.
 */
package com.iqiyi.snap.ui.home.item;

import android.animation.Animator;
import android.view.View;

class LikeAnimatorListener implements Animator.AnimatorListener {

    final LikeClickListener owner;

    LikeAnimatorListener(LikeClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.itemView.iv_like.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clickability is restored only in onAnimationEnd.
        owner.itemView.iv_like.setClickable(true);
        owner.itemView.lav_like.setVisibility(View.GONE);
        owner.itemView.iv_like.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
