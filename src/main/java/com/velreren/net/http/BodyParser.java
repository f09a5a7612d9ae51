package com.velreren.net.http;

/**
 * Turns the bytes of a response body into the request's result type.
 */
public interface BodyParser<T> {

    T parse(byte[] data, String charset) throws Exception;
}
