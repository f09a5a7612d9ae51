/*
 * Delivers the outcome of a frame-list conversion to a ResultCallback exactly once: the Bitmap on
 * success, and null both on error, after printing the stack trace, and on empty completion such as
 * a non-RGB32 frame.
 */
package app.evneria;

import android.graphics.Bitmap;

import io.reactivex.disposables.Disposable;
import io.reactivex.MaybeObserver;

class FrameListObserver implements MaybeObserver<Bitmap> {

    final Previewer previewer;
    final ResultCallback callback;

    FrameListObserver(Previewer previewer, ResultCallback callback) {
        this.previewer = previewer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        callback.onResult(bitmap);
    }

    /**
     * The Disposable is not kept, so nothing here can cancel the conversion.
     */
    @Override
    public void onSubscribe(Disposable d) {
        // do nothing
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        callback.onResult(null);
    }

    @Override
    public void onComplete() {
        callback.onResult(null);
    }
}
