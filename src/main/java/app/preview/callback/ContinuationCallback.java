/*
 * Bridges the engine's export listener to the coroutine suspended in MusesFacade.runTask. onToggle
 * resumes that continuation with the finished flag, which becomes runTask's Boolean result. onSeek
 * forwards progress to the optional callback while the continuation is still active, and onReset
 * runs the optional finish callback.
 */
package app.preview.callback;

import kotlin.jvm.functions.Function1;
import kotlin.Result;
import kotlin.ResultKt;

import editor.listener.StateListener;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class ContinuationCallback implements StateListener {
    final CancellableContinuation continuation;
    final MusesFacade facade;
    final String path;
    final Function0 onFinished;
    final Function1 progressCallback;

    ContinuationCallback(CancellableContinuation continuation, MusesFacade musesFacade, String path, Function0 onFinished, Function1 progressCallback) {
        this.continuation = continuation;
        this.facade = musesFacade;
        this.path = path;
        this.onFinished = onFinished;
        this.progressCallback = progressCallback;
    }

    @Override
    public void onReset() {
        Function0 onFinished = this.onFinished;
        if (onFinished != null) {
            onFinished.invoke();
        }
    }

    @Override
    public void onSeek(int progress) {
        // Once the coroutine has been resumed or cancelled, later progress events are ignored.
        if (!this.continuation.isActive()) {
            return;
        }
        // An exception thrown by the progress callback is caught here, so it does not escape into
        // the engine's listener call.
        try {
            Result.Companion companion = Result.Companion;
            Function1 progressCallback = this.progressCallback;
            Object value = progressCallback != null ? progressCallback.invoke(Integer.valueOf(progress)) : null;
        }
        catch (Throwable throwable) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(throwable);
        }
    }

    @Override
    public void onToggle(boolean finished) {
        Continuation continuation = this.continuation;
        Boolean result = finished;
        Result.Companion companion = Result.Companion;
        // There is no active check here, unlike onSeek; the boolean is passed as the
        // continuation's value.
        continuation.resumeWith(result);
    }
}
