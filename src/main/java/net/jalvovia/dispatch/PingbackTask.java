/*
 * Runnable that sends one pingback through the HTTP stack and reports to the delivery: a
 * successful answer becomes a NetResponse built from the context's status and metadata, while a
 * failed status or any thrown exception becomes a NetError.
 */
package net.jalvovia.dispatch;

import app.net.HttpRequest;
import app.net.NetResponse;
import app.net.context.ParseContext;
import app.net.error.NetError;

/**
 * Sends one pingback request and posts its outcome; the answer's body is not parsed.
 */
class PingbackTask implements Runnable {
    private final HttpRequest<?> request;
    private final HttpStack httpStack;
    private final ResponseDelivery delivery;

    PingbackTask(HttpRequest<?> request, HttpStack httpStack, ResponseDelivery delivery) {
        this.request = request;
        this.httpStack = httpStack;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        // A request cancelled before it runs is finished and dropped, with no network call and no
        // posted result.
        if (request.isCanceled()) {
            request.finish("pingback-discard-cancelled");
            return;
        }
        try {
            ParseContext context = httpStack.performRequest(request);
            if (context.isSuccessful()) {
                delivery.postResponse(request, NetResponse.of(null, null, context.statusCode, context.receivedAt,
                        context.ttl, context.etag, context.contentType, context.statusText));
            } else {
                delivery.postError(request, new NetError(context, "error " + context.statusCode));
            }
        } catch (NetError error) {
            delivery.postError(request, error);
        } catch (Exception e) {
            // Any other exception is wrapped so that the requester always hears an error rather
            // than nothing.
            delivery.postError(request, new NetError(e));
        }
    }
}
