/*
 * Bridges an asynchronous Retrofit call to a suspended Kotlin coroutine. Both callback methods
 * hand a Response to the stored continuation, so the coroutine receives a response on success and
 * on failure alike, and never an exception from this class.
 */
package app.net.api;

import retrofit2.Call;
import retrofit2.Callback;

import okhttp3.ResponseBody;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class ContinuationCallback implements Callback {

    /**
     * Resumed once per call, because Retrofit invokes exactly one of onResponse or onFailure for
     * an enqueued call.
     */
    final CancellableContinuation continuation;

    ContinuationCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Both checks throw if Retrofit passes null, before the continuation is touched.
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        Continuation target = continuation;
        // a failed call resumes with an empty error response of code 1000
        Response response = Response.error(1000, ResponseBody.create(null, ""));
        Result.Companion companion = Result.Companion;
        // The Throwable is dropped, so the resuming code can tell a failure only by the 1000 code
        // and its empty body.
        target.resumeWith(response);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        Continuation target = continuation;
        Result.Companion companion = Result.Companion;
        target.resumeWith(response);
    }
}
