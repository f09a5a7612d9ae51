/*
 * Dismisses a share view when the animation it listens to ends, so the view stays up for as long
 * as that animation runs.
 */
package com.iqiyi.snap.ui.feed.widget;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final HorizontalShareView shareView;

    DismissAnimationListener(HorizontalShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        shareView.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
