/*
 * Bridges engine encode callbacks to a PlaybackCallback on the main thread. Each event wraps
 * itself in a notifier Runnable and posts it through MainThread, and events are dropped when no
 * listener was given.
 */
package app.evneria;

import com.iqiyi.nle_evneria.evneria.INLEProgressListener;

class ProgressListenerAdapter implements INLEProgressListener {

    final EncoderWrapper encoder;
    final PlaybackCallback listener;

    ProgressListenerAdapter(EncoderWrapper encoder, PlaybackCallback listener) {
        this.encoder = encoder;
        this.listener = listener;
    }


    /**
     * 导出编码结束
     */
    @Override
    public void OnEnd(boolean result) {
        if (listener != null) {
            // The result is captured in the notifier, so the callback still sees it when the
            // Runnable runs later.
            MainThread.post(new EndNotifier(this, result));
        }
    }

    /**
     * 导出编码进度
     */
    @Override
    public void OnProgress(int time) {
        if (listener != null) {
            MainThread.post(new ProgressNotifier(this, time));
        }
    }

    @Override
    public void OnStart() {
        if (listener != null) {
            MainThread.post(new StartNotifier(this));
        }
    }
}
