package com.velreren.net.http;

/**
 * Sends the requests built with HttpRequest: enqueue answers through the request's callback,
 * execute answers on the calling thread.
 */
public interface HttpEngine {

    <T> void enqueue(HttpRequest<T> request);

    <T> HttpResponse<T> execute(HttpRequest<T> request);
}
