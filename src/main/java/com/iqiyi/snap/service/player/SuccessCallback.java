package com.iqiyi.snap.service.player;

class SuccessCallback extends VideoPlayController.EmptySingleObserver<VideoPlayController.StageEvent> {
    final VideoPlayController host;

    SuccessCallback(VideoPlayController vpc) {
        host = vpc;
    }

    @Override
    public void onSuccess(VideoPlayController.StageEvent se) {
        // Runs a new InitPlayerRunnable for the event's emitter synchronously inside onSuccess.
        host.new InitPlayerRunnable(se.emitter).run();
    }
}
