package com.velreren.net.client.parser;

/**
 * Turns a response body read as text into the response type; null when it can't.
 */
public abstract class StringBodyParser<T> {

    public abstract T parse(String data, String extraResponseInfos);
}
