/*
 * Polls a VideoPlayController every 100 ms. Each tick passes the current position and duration to
 * the progress listener when one is set, then reposts the controller's progressRunnable.
 */
package com.iqiyi.snap.service.player;

class ProgressRunnable implements Runnable {
    final VideoPlayController host;

    ProgressRunnable(VideoPlayController vpc) {
        host = vpc;
    }

    @Override
    public void run() {
        if (null != host.progressListener) {
            host.progressListener.onProgress(host.getCurrentPosition(), host.getDuration());
        }

        host.handler.postDelayed(host.progressRunnable, 100L);
    }
}
