package app.preview.callback;

import e.f.a.l;
import e.q;
import e.r;

import editor.listener.StateListener;

import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationCallback implements StateListener {
    final CancellableContinuation continuation;
    final MusesFacade facade;
    final String path;
    final e.f.a.a_2 onFinished;
    final l progressCallback;

    ContinuationCallback(CancellableContinuation continuation, MusesFacade musesFacade, String path, e.f.a.a_2 onFinished, l progressCallback) {
        this.continuation = continuation;
        this.facade = musesFacade;
        this.path = path;
        this.onFinished = onFinished;
        this.progressCallback = progressCallback;
    }

    @Override
    public void onReset() {
        // onFinished is optional and may be null, since runTask$default clears it when bit 2 is
        // set.
        e.f.a.a_2 onFinished = this.onFinished;
        if (onFinished != null) {
            onFinished.d();
        }
    }

    @Override
    public void onSeek(int progress) {
        if (!this.continuation.e()) {
            return;
        }
        try {
            q.a_2 companion = q.Companion;
            l progressCallback = this.progressCallback;
            q.a(progressCallback != null ? progressCallback.a(Integer.valueOf(progress)) : null);
        }
        catch (Throwable throwable) {
            q.a_2 companion = q.Companion;
            q.a(r.a(throwable));
        }
    }

    @Override
    public void onToggle(boolean finished) {
        e.c.d_2 continuation = this.continuation;
        Boolean result = finished;
        q.a_2 companion = q.Companion;
        q.a(result);
        // The finished flag is handed to the continuation built in runTask as its result.
        continuation.h(result);
    }
}
