package app.net.network;

import app.net.HttpRequest;
import app.net.context.ParseContext;
import app.net.error.NetError;
import app.net.response.NetworkResponse;
import net.jalvovia.dispatch.HttpStack;
import net.jalvovia.dispatch.RetryPolicy;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import okio.BufferedSource;
import okio.Okio;

/**
 * Sends the pipeline's requests through the library's Network (OkHttpNetwork, made by its factory from
 * the connection settings: its client, dns and retries by RetryPolicy). A failed try is sent again while
 * the request's RetryPolicy allows; an answer with an error status fails the request.
 */
public class OkHttpStack implements HttpStack {
    private final Network network;

    public OkHttpStack(Network network) {
        this.network = network;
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

    private ParseContext execute(HttpRequest<?> request) throws IOException {
        NetworkResponse response = network.execute(request, Collections.<String, String>emptyMap());
        ParseContext context;
        if (request.isStreamResponse()) {
            context = new ParseContext(response.content, response.headers, response.finalUrl);
        } else {
            context = new ParseContext(readAll(response.content), response.headers);
        }
        context.statusCode = response.statusCode;
        context.notModified = response.statusCode == 304;
        context.multiHeaders = response.headerFields;
        context.finalUrl = response.finalUrl;
        context.contentLength = response.contentLength;
        context.protocolType = response.getProtocol() != null ? response.getProtocol().toString() : null;
        return context;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try (BufferedSource source = Okio.buffer(Okio.source(in))) {
            return source.readByteArray();
        }
    }
}
