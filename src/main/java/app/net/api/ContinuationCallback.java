package app.net.api;

import k.b_2;
import k.d_2;

import okhttp3.ResponseBody;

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
        e.f.b.j_2.b(call, "call");
        e.f.b.j_2.b(t, "t");
        e.c.d_2 target = continuation;
        // a failed call resumes with an empty error response of code 1000
        k.v response = k.v.a(1000, ResponseBody.create(null, ""));
        e.q.a_2 companion = e.q.Companion;
        e.q.a(response);
        target.h(response);
    }

    @Override
    public void a(b_2 call, k.v response) {
        e.f.b.j_2.b(call, "call");
        e.f.b.j_2.b(response, "response");
        e.c.d_2 target = continuation;
        e.q.a_2 companion = e.q.Companion;
        e.q.a(response);
        target.h(response);
    }
}
