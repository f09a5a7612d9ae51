/*
 * Listener on the background fade-out started by MenuView.dismissWithAnimation; when the fade ends
 * it runs the caller's after-dismiss runnable, and the other callbacks do nothing.
 */
package com.iqiyi.snap.common.widget;

import android.animation.Animator;

class MenuDismissAnimatorListener implements Animator.AnimatorListener {
    final MenuView menu;
    final Runnable onEnd;

    MenuDismissAnimatorListener(MenuView menuView, Runnable runnable) {
        menu = menuView;
        onEnd = runnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The runnable is null when the no-argument dismissWithAnimation was used.
        if (onEnd != null) {
            onEnd.run();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
