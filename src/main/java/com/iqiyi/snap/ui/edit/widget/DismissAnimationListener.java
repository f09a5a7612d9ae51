/*
 * Finishes an AnimatedOverlayView's slide-out by calling its dismiss when the dismiss animation
 * ends; start and repeat events are ignored.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final AnimatedOverlayView popup;

    DismissAnimationListener(AnimatedOverlayView popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
