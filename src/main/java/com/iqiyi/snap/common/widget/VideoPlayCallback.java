/*
 * Observer for a stage event. If VideoPlayerUtil.isMobileTipDue() is true, it calls
 * playView.markNetworkPaused() and stores the event's emitter in playView.disposable. In every
 * case the emitter is then completed.
 */
package com.iqiyi.snap.common.widget;

import com.iqiyi.snap.service.player.VideoPlayController;
import com.iqiyi.snap.service.player.VideoPlayerUtil;

class VideoPlayCallback extends VideoPlayController.EmptySingleObserver<VideoPlayController.StageEvent> {
    final VideoPlayView playView;

    VideoPlayCallback(VideoPlayView playView) {
        this.playView = playView;
    }

    @Override
    public void onSuccess(VideoPlayController.StageEvent event) {
        if (VideoPlayerUtil.isMobileTipDue()) {
            playView.markNetworkPaused();
            playView.disposable = event.emitter;
        }
        // Runs in both branches, after any storing of the emitter.
        event.emitter.onComplete();
    }
}
