package com.iqiyi.snap.ui.feed.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the controls as they start animating in; the thin progress bar gives way to them.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final FeedDetailVideoPlayView playView;

    ShowAnimationListener(FeedDetailVideoPlayView playView) {
        this.playView = playView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        playView.controlView.setVisibility(View.VISIBLE);
        playView.liteProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
