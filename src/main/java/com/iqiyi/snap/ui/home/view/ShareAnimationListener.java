/*
 * Completes a ShareView dismissal by calling callSuperDismiss when the menu slide-out animation
 * ends, so the base dismiss follows the animation; start and repeat are no-ops.
 */
package com.iqiyi.snap.ui.home.view;

import android.view.animation.Animation;

class ShareAnimationListener implements Animation.AnimationListener {
    final ShareView shareView;

    ShareAnimationListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        shareView.callSuperDismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
