/*
 * Adapts a BodyParser to the stack's BodyConverter by passing the raw response bytes and charset
 * straight to the wrapped parser.
 */
package app.net.adapter;

import net.jalvovia.parser.BodyConverter;

import com.velreren.net.http.BodyParser;

class ByteParserAdapter<T> implements BodyConverter<T> {
    final BodyParser<T> parser;
    final HttpStackAdapter stackAdapter;

    ByteParserAdapter(HttpStackAdapter httpStackAdapter, BodyParser<T> bodyParser) {
        this.stackAdapter = httpStackAdapter;
        this.parser = bodyParser;
    }

    @Override // net.jalvovia.parser.BodyConverter
    public T convert(byte[] data, String charset) throws java.io.IOException {
        return this.parser.parse(data, charset);
    }

    /**
     * Only a non-null parse result is reported as cacheable.
     */
    @Override // net.jalvovia.parser.BodyConverter
    public boolean isCacheable(T result) {
        return result != null;
    }
}
