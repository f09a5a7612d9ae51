package net.jalvovia.dispatch;

import app.net.HttpRequest;
import app.net.context.ParseContext;
import app.net.error.NetError;

/**
 * Performs one request over the network (with its retries) and returns the server's answer.
 */
public interface HttpStack {

    ParseContext performRequest(HttpRequest<?> request) throws NetError;
}
