/*
 * Text body encoded with the charset that TextRequestBody holds; its type is text/plain unless a
 * subclass passes another.
 */
package app.net.body;

import java.nio.charset.Charset;

/**
 * A plain text body.
 */
public class StringRequestBody extends TextRequestBody {
    private final String content;

    public StringRequestBody(String content) {
        this("text/plain", content);
    }

    StringRequestBody(String mediaType, String content) {
        super(mediaType);
        this.content = content;
    }

    @Override
    byte[] encode(String charset) {
        // Null content gives an empty body.
        return content == null ? new byte[0] : content.getBytes(Charset.forName(charset));
    }
}
