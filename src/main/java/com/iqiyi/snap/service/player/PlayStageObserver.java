/*
 * Reacts to the Play stage of the playback pipeline: it stores the stage's completion emitter on
 * the controller and starts the player, if one exists.
 */
package com.iqiyi.snap.service.player;

class PlayStageObserver extends VideoPlayController.EmptySingleObserver<VideoPlayController.StageEvent> {

    final VideoPlayController owner;

    PlayStageObserver(VideoPlayController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(VideoPlayController.StageEvent event) {
        this.owner.playSubscription = event.emitter;
        if (this.owner.player != null) {
            this.owner.player.start();
        }
    }
}
