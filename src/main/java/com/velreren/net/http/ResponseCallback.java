package com.velreren.net.http;

/**
 * Hears the result of one request: the parsed body, or the failure.
 */
public interface ResponseCallback<T> {

    void onResponse(T response);

    void onFailure(Exception error);
}
