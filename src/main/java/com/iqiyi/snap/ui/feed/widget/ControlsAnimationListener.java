/*
 * At the end of an animation, hides the play view's control overlay and decides whether its thin
 * progress bar shows instead.
 */
package com.iqiyi.snap.ui.feed.widget;

import android.view.View;
import android.view.animation.Animation;

import com.iqiyi.snap.service.player.VideoPlayController;

class ControlsAnimationListener implements Animation.AnimationListener {
    final FeedDetailVideoPlayView playView;

    ControlsAnimationListener(FeedDetailVideoPlayView playView) {
        this.playView = playView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        playView.controlView.setVisibility(View.GONE);
        // The thin bar shows only with callbacks disabled and either no controller or a controller
        // in the Play stage; any other case hides it.
        playView.liteProgressBar.setVisibility(
                (!playView.isCallbackEnabled()
                        && (playView.playController == null || playView.playController.getStage() == VideoPlayController.PlayStage.Play))
                        ? View.VISIBLE : View.GONE
        );
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
