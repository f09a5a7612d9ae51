/*
 * Listener on the background fade-in started by MenuView.showWithAnimation; at the end of the fade
 * it sets the menu status to Shown, which is what lets the body and cancel taps dismiss it.
 */
package com.iqiyi.snap.common.widget;

import android.animation.Animator;

import c.i.p.d.view.BaseView;

class MenuShowAnimatorListener implements Animator.AnimatorListener {
    final MenuView menu;

    MenuShowAnimatorListener(MenuView menuView) {
        menu = menuView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        menu.status = BaseView.ViewStatus.Shown;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
