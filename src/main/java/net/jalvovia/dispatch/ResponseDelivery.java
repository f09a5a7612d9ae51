package net.jalvovia.dispatch;

import app.net.HttpRequest;
import app.net.NetResponse;
import app.net.error.NetError;

/**
 * Hands parsed responses and errors back to the requester's thread.
 */
public interface ResponseDelivery {

    void postResponse(HttpRequest<?> request, NetResponse<?> response);

    void postError(HttpRequest<?> request, NetError error);
}
