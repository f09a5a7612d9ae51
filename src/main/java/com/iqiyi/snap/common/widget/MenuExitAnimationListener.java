/*
 * Listener on the panel's slide-down exit animation; when the slide finishes it calls
 * MenuView.dismissInternal, which performs the actual dismiss through the base view.
 */
package com.iqiyi.snap.common.widget;

import android.view.animation.Animation;

class MenuExitAnimationListener implements Animation.AnimationListener {
    final MenuView menu;

    MenuExitAnimationListener(MenuView menuView) {
        menu = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.dismissInternal();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
