/*
 * Forwards encoder callbacks to an RxJava emitter: each progress value becomes an onNext item, and
 * the finish callback completes the stream on success or fails it with an Exception otherwise.
 */
package app.editor.subtitle;

import app.evneria.PlaybackCallbackAdapter;

import io.reactivex.ObservableEmitter;

class EncodeProgressListener extends PlaybackCallbackAdapter {
    final VideoEditProject project;
    final ObservableEmitter emitter;

    EncodeProgressListener(VideoEditProject project, ObservableEmitter emitter) {
        super();
        this.project = project;
        this.emitter = emitter;
    }

    @Override
    public void onFinished(boolean success) {
        // Events are dropped once emitter.isDisposed() is true, both here and for progress.
        if (emitter.isDisposed()) {
            return;
        }
        if (success) {
            emitter.onComplete();
        } else {
            // The error carries only a fixed message, no cause.
            emitter.onError(new Exception("encode failed"));
        }
    }

    @Override
    public void onProgress(int progress) {
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext(progress);
    }
}
