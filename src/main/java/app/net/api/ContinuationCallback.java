package app.net.api;

import k.b_2;
import k.d_2;

import okhttp3.ResponseBody;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both paths resume the continuation with a response rather than an exception, so the awaiting
 * side must check the code.
 */
public final class ContinuationCallback implements d_2 {

    final f.a.i_2 continuation;

    ContinuationCallback(f.a.i_2 continuation) {
        this.continuation = continuation;
    }

    /**
     * The throwable is dropped; only code 1000 and an empty body reach the continuation.
     */
    @Override
    public void a(b_2 call, Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        Continuation target = continuation;
        // a failed call resumes with an empty error response of code 1000
        k.v response = k.v.a(1000, ResponseBody.create(null, ""));
        Result.Companion companion = Result.Companion;
        target.resumeWith(response);
    }

    @Override
    public void a(b_2 call, k.v response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        Continuation target = continuation;
        Result.Companion companion = Result.Companion;
        target.resumeWith(response);
    }
}
