package com.velreren.net.http;

import java.io.IOException;

/**
 * Turns the bytes of a response body into the request's result type.
 */
public interface BodyParser<T> {

    T parse(byte[] data, String charset) throws IOException;
}
