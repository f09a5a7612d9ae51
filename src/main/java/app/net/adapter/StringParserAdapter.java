/*
 * Lets a StringBodyParser serve as the stack's ResponseParser: parse hands it decoded text and
 * convert hands it raw bytes.
 */
package app.net.adapter;

import net.jalvovia.parser.ResponseParser;

import com.velreren.net.http.BodyParser;
import com.velreren.net.http.parser.StringBodyParser;

import java.io.IOException;

class StringParserAdapter<T> extends ResponseParser<T> {
    final BodyParser<T> parser;
    final HttpStackAdapter stackAdapter;

    StringParserAdapter(HttpStackAdapter httpStackAdapter, BodyParser<T> bodyParser) {
        this.stackAdapter = httpStackAdapter;
        this.parser = bodyParser;
    }

    @Override // net.jalvovia.parser.ResponseParser
    public T parse(String content, String charset) throws IOException {
        try {
            // createParser builds this adapter only for StringBodyParser instances, which this
            // cast relies on.
            return (T) ((StringBodyParser) this.parser).parse(content, charset);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override // net.jalvovia.parser.ResponseParser
    public T convert(byte[] data, String charset) throws IOException {
        try {
            return this.parser.parse(data, charset);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
