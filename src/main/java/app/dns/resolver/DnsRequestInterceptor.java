/*
 * Rewrites each outgoing request with RequestRewriter, passing the HttpRequest sink, and hands the
 * rewritten request down the OkHttp chain; the manager field is kept but not read here.
 */
package app.dns.resolver;

import app.net.HttpRequest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

class DnsRequestInterceptor implements Interceptor {
    final OkHttpNetwork manager;
    final HttpRequest sink;

    DnsRequestInterceptor(OkHttpNetwork manager, HttpRequest sink) {
        this.manager = manager;
        this.sink = sink;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(RequestRewriter.rewriteRequest(chain.request(), this.sink));
    }
}
