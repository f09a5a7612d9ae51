package app.net.body;

import okhttp3.RequestBody;

/**
 * The body of a request of the network library, turned into OkHttp's body when the request is sent.
 */
public interface HttpRequestBody {

    RequestBody createRequestBody();

    String getCharset();

    String getContentType();

    void setContentType(String contentType);

    void setCharset(String charset);

    /** The charset the body's text is encoded with. */
    default String getEncoding() {
        return getCharset();
    }
}
