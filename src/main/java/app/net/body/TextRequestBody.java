package app.net.body;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A body of bytes encoded from text with the body's charset, sent with its content type.
 */
abstract class TextRequestBody implements HttpRequestBody {
    private String contentType;
    private String charset = "UTF-8";

    TextRequestBody(String mediaType) {
        this.contentType = mediaType + "; charset=" + charset;
    }

    /** The body's text, encoded with the given charset. */
    abstract byte[] encode(String charset);

    @Override
    public RequestBody createRequestBody() {
        return RequestBody.create(MediaType.parse(getContentType()), encode(getCharset()));
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void setCharset(String charset) {
        if (charset != null && Charset.isSupported(charset)) {
            if (contentType != null) {
                contentType = contentType.replace("; charset=" + this.charset, "; charset=" + charset);
            }
            this.charset = charset;
        }
    }
}
