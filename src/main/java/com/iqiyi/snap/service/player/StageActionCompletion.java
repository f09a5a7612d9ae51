/*
 * Completes one stage action: when an action's Completable finishes, its emitter is removed from
 * the current stage's set and the controller tries to advance, which succeeds once that set is
 * empty.
 */
package com.iqiyi.snap.service.player;

import io.reactivex.SingleEmitter;

class StageActionCompletion extends VideoPlayController.EmptyCompletableObserver {

    final VideoPlayController owner;
    final SingleEmitter<VideoPlayController.StageEvent> observer;

    StageActionCompletion(VideoPlayController owner, SingleEmitter<VideoPlayController.StageEvent> observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public void onComplete() {
        synchronized (this.owner.stageActions) {
            // Removes from the set of the stage current at completion time, under the same lock
            // that advanceStage and observeStage use.
            this.owner.stageActions.get(this.owner.stage.stageIdx).remove(this.observer);
        }
        this.owner.tryAdvance();
    }
}
