/*
 * Handles the Prepare stage of the playback pipeline. It stores the stage's completion emitter on
 * the controller, attaches the playback view's surface when one is available, and asks the player
 * to load the session's media. The System category loads the session's systemUrl. Otherwise a vod
 * URL is used with a saved start position, or the session's fallbackUrl if the vod URL is empty.
 * The stage completes only later, when the controller's onPrepared completes the stored emitter;
 * with no player, nothing is loaded and the stage keeps waiting.
 */
package com.iqiyi.snap.service.player;

import android.util.Pair;
import android.view.Surface;

import com.iqiyi.snap.utils.StringUtil;

class PrepareStageObserver extends VideoPlayController.EmptySingleObserver<VideoPlayController.StageEvent> {

    final VideoPlayController owner;

    PrepareStageObserver(VideoPlayController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(VideoPlayController.StageEvent event) {
        // Kept so onPrepared can complete the Prepare stage; reset drops it without completing.
        this.owner.prepareSubscription = event.emitter;
        if (this.owner.player != null) {
            Surface surface = null;
            if (this.owner.playbackView != null) {
                surface = this.owner.playbackView.getSurface();
            }
            if (surface != null) {
                this.owner.player.setSurface(surface);
            }
            // The cast requires the System category's player to be a SystemVideoPlayer; the empty
            // string is used when there is no session.
            if (this.owner.category == VideoPlayerService.ServiceCategory.System) {
                ((SystemVideoPlayer) this.owner.player).prepareFile(this.owner.playSession != null ? this.owner.playSession.systemUrl : "");
                return;
            }
            // Stays 0 unless a saved progress record is found; for example, a record of (45000, …)
            // makes prepareVod start at 45000.
            long startPosition = 0;
            if (this.owner.playSession != null) {
                if (StringUtil.isEmpty(this.owner.playSession.vodUrl)) {
                    ((SourceVideoPlayer) this.owner.player).prepareUrl(this.owner.playSession.fallbackUrl);
                } else {
                    // Saved progress is only read when the playback view reports it can play;
                    // otherwise playback starts at 0.
                    if (this.owner.canPlay()) {
                        Pair<Long, Boolean> record = VideoPlayerUtil.getProgressRecord(this.owner.playSession.vodUrl, this.owner);
                        if (record != null) {
                            startPosition = record.first.longValue();
                        }
                    }
                    ((SourceVideoPlayer) this.owner.player).prepareVod(this.owner.playSession.vodUrl, "", startPosition);
                }
            } else {
                ((SourceVideoPlayer) this.owner.player).prepareUrl("");
            }
        }
    }
}
