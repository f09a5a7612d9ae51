/*
 * Wraps a raw byte array as a request body whose content type is fixed to form-urlencoded with
 * UTF-8, and turns it into an OkHttp RequestBody of that type.
 */
package app.net.adapter;

import app.net.body.HttpRequestBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

class ByteArrayRequestBody implements HttpRequestBody {
    final byte[] content;
    final HttpStackAdapter stackAdapter;

    ByteArrayRequestBody(HttpStackAdapter httpStackAdapter, byte[] content) {
        this.stackAdapter = httpStackAdapter;
        this.content = content;
    }

    @Override // app.net.body.HttpRequestBody
    public RequestBody createRequestBody() {
        // The media type is parsed from getContentType, so every body built here is sent as
        // "application/x-www-form-urlencoded; charset=UTF-8".
        return RequestBody.create(MediaType.parse(getContentType()), this.content);
    }

    @Override // app.net.body.HttpRequestBody
    public String getCharset() {
        return "UTF-8";
    }

    @Override // app.net.body.HttpRequestBody
    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=" + getCharset();
    }

    /**
     * Both setters leave the body unchanged, so HttpStackAdapter.applyBodyHeaders has no effect on
     * this type.
     */
    @Override // app.net.body.HttpRequestBody
    public void setContentType(String contentType) {
    }

    @Override // app.net.body.HttpRequestBody
    public void setCharset(String charset) {
    }
}
