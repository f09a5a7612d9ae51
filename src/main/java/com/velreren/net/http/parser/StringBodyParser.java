package com.velreren.net.http.parser;

import com.velreren.net.http.BodyParser;

import java.io.IOException;

/**
 * A parser that works on the body as text; the bytes are decoded with the given charset first.
 */
public abstract class StringBodyParser<T> implements BodyParser<T> {

    public abstract T parse(String content, String charset) throws IOException;

    @Override
    public T parse(byte[] data, String charset) throws IOException {
        return parse(data == null ? null : new String(data, charset == null ? "UTF-8" : charset), charset);
    }
}
