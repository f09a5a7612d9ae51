package app.net.api;

import retrofit2.Call;
import retrofit2.Callback;

import okhttp3.ResponseBody;
import kotlinx.coroutines.CancellableContinuation;
import retrofit2.Response;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both paths resume the continuation with a response rather than an exception, so the awaiting
 * side must check the code.
 */
public final class ContinuationCallback implements Callback {

    final CancellableContinuation continuation;

    ContinuationCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    /**
     * The throwable is dropped; only code 1000 and an empty body reach the continuation.
     */
    @Override
    public void a(Call call, Throwable t) {
        e.f.b.j_2.b(call, "call");
        e.f.b.j_2.b(t, "t");
        e.c.d_2 target = continuation;
        // a failed call resumes with an empty error response of code 1000
        Response response = Response.success(1000, ResponseBody.create(null, ""));
        e.q.a_2 companion = e.q.Companion;
        e.q.a(response);
        target.h(response);
    }

    @Override
    public void a(Call call, Response response) {
        e.f.b.j_2.b(call, "call");
        e.f.b.j_2.b(response, "response");
        e.c.d_2 target = continuation;
        e.q.a_2 companion = e.q.Companion;
        e.q.a(response);
        target.h(response);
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
