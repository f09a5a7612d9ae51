package com.velreren.net.client;

/**
 * Answer of an HttpRequest: the parsed response, or the failure. A failure that has a response
 * body carries the body as its message.
 */
public interface ResponseCallback<T> {
    void onResponse(T response);

    void onFailure(Exception e);
}
