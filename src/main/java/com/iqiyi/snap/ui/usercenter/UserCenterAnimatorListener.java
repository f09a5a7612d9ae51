/*
 * Listens to an AppSettingsNavigator animation. When the animation ends, it re-enables the owner's
 * switchAnimation and sets the switch state from VideoPlayerUtil.shouldSuppressTip; start, cancel
 * and repeat do nothing.
 */
package com.iqiyi.snap.ui.usercenter;

import android.animation.Animator;

import com.iqiyi.snap.service.player.VideoPlayerUtil;

class UserCenterAnimatorListener implements Animator.AnimatorListener {
    final AppSettingsNavigator owner;
    UserCenterAnimatorListener(AppSettingsNavigator owner) {
        this.owner = owner;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.switchAnimation.setEnabled(true);
        owner.setSwitchState(VideoPlayerUtil.shouldSuppressTip());
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
