package net.jalvovia.listener;

import app.net.error.NetError;

/**
 * Receives either the parsed result or a NetError for one request.
 */
public interface ResponseListener<T> {

    /**
     * Called when a response is received.
     */
    public void onResponse(T response);


    /**
     * Callback method that's called on an error response.
     *
     * @param error Error details
     */
    public void onErrorResponse(NetError error);

}
