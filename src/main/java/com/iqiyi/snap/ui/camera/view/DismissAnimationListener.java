/*
 * Calls the menu's dismiss() when its slide-out animation ends, so the panel is removed only after
 * the motion finishes; start and repeat events do nothing.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final CameraMenuView owner;

    DismissAnimationListener(CameraMenuView ownerr) {
        owner = ownerr;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
