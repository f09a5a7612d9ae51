package app.net.network;

import app.dns.resolver.HybridDns;
import app.net.HttpDnsContext;
import app.net.HttpRequest;
import app.net.body.RequestBody2;
import app.net.context.ParseContext;
import app.net.error.NetError;
import h.d.d.dns.SystemDns;
import net.jalvovia.dispatch.HttpStack;
import net.jalvovia.dispatch.RetryPolicy;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the pipeline's requests with OkHttp. The shared client takes the connection settings of the
 * network context and resolves hosts through HybridDns (the configured IP cache and primary resolver,
 * then the system); a request with its own timeouts or resolver gets a client of its own. A failed
 * try is sent again while the request's RetryPolicy allows; an answer with an error status fails the
 * request.
 */
public class OkHttpStack implements HttpStack {
    private final OkHttpClient client;

    public OkHttpStack(HttpDnsContext.ConnectionConfig config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
                .cookieJar(CookieJar.NO_COOKIES)
                .dns(newDns(config))
                .build();
    }

    private static HybridDns newDns(HttpDnsContext.ConnectionConfig config) {
        HybridDns dns = new HybridDns(new SystemDns());
        if (config.getIpCache() != null) {
            dns.setIpCache(config.getIpCache());
        }
        if (config.getPrimaryDns() != null) {
            dns.setPrimary(config.getPrimaryDns());
        }
        return dns;
    }

    @Override
    public ParseContext performRequest(HttpRequest<?> request) throws NetError {
        while (true) {
            ParseContext context;
            try {
                context = execute(request);
            } catch (IOException e) {
                RetryPolicy policy = request.getRetryPolicy();
                if (policy == null || !policy.retry()) {
                    throw new NetError(e);
                }
                request.logMarker("retry " + policy.getRetries() + " after " + e);
                continue;
            }
            // An answer outside 2xx (and not 304) fails the request with the server's answer in it.
            if (!context.isSuccessful()) {
                throw new NetError(context, "error " + context.statusCode);
            }
            return context;
        }
    }

    private OkHttpClient clientFor(HttpRequest<?> request) {
        if (request.isDefaultConfig() && request.getCacheControl() == null) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        RetryPolicy policy = request.getRetryPolicy();
        if (policy != null) {
            builder.readTimeout(policy.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .connectTimeout(policy.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(policy.getWriteTimeout(), TimeUnit.MILLISECONDS);
        }
        if (request.getCacheControl() != null) {
            HybridDns dns = newDns(HttpDnsContext.getInstance().config());
            dns.setPrimary(request.getCacheControl());
            builder.dns(dns);
        }
        return builder.build();
    }

    private ParseContext execute(HttpRequest<?> request) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        RequestBody2 body2 = request.getBody();
        RequestBody body = body2 == null ? null : body2.createRequestBody();
        switch (request.getMethod()) {
            case POST:
                builder.post(body != null ? body : RequestBody.create(null, new byte[0]));
                break;
            case PUT:
                builder.put(body != null ? body : RequestBody.create(null, new byte[0]));
                break;
            case DELETE:
                builder.delete(body);
                break;
            case HEAD:
                builder.head();
                break;
            default:
                builder.get();
                break;
        }
        Call call = clientFor(request).newCall(builder.build());
        request.getStats().recordCall(request.getSequence(), Integer.toString(call.hashCode()));
        request.logMarker("okhttp3 request start...");
        Response response = call.execute();
        request.logMarker("okhttp3 request end.");

        Map<String, String> headers = toHeaderMap(response.headers());
        ParseContext context;
        if (request.isStreamResponse()) {
            context = new ParseContext(response.body().byteStream(), headers, response.request().url().toString());
        } else {
            byte[] data = response.body() != null ? response.body().bytes() : new byte[0];
            context = new ParseContext(data, headers);
        }
        context.statusCode = response.code();
        context.statusText = response.message();
        context.notModified = response.code() == 304;
        context.multiHeaders = response.headers().toMultimap();
        context.finalUrl = response.request().url().toString();
        context.contentLength = response.body() != null ? response.body().contentLength() : -1;
        context.protocolType = response.protocol().toString();
        return context;
    }

    private static Map<String, String> toHeaderMap(Headers headers) {
        Map<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < headers.size(); i++) {
            result.put(headers.name(i), headers.value(i));
        }
        return result;
    }
}
