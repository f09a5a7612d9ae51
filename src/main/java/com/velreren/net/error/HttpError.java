package com.velreren.net.error;

/**
 * A request that the server answered with an error status: the status code and the body text.
 */
public class HttpError extends Exception {
    public final int statusCode;
    public final String stringContent;

    public HttpError(int statusCode, String stringContent) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
        this.stringContent = stringContent;
    }
}
