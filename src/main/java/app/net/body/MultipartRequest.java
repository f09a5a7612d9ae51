/*
 * Wraps OkHttp's multipart builder: the Builder adds parts to a form-type builder, and the request
 * made from it turns them into the body when it is sent.
 */
package app.net.body;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A multipart form body of file or data parts and text fields, in the order they were added.
 */
public class MultipartRequest implements HttpRequestBody {
    /**
     * Every file or byte part is sent as octet-stream, whatever its file name.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final MultipartBody.Builder parts;
    private String charset = "UTF-8";
    private String contentType;

    MultipartRequest(MultipartBody.Builder parts) {
        this.parts = parts;
    }

    @Override
    public RequestBody createRequestBody() {
        // OkHttp refuses to build a multipart body with no parts, so a request with nothing added
        // fails here.
        MultipartBody body = parts.build();
        // The recorded type carries the body's boundary, which the server needs to split the
        // parts; it replaces any type set before.
        contentType = body.contentType().toString();
        return body;
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public String getContentType() {
        // Before the body is built, the type is plain multipart/form-data with no boundary.
        return contentType != null ? contentType : MultipartBody.FORM.toString();
    }

    @Override
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    public static class Builder {
        private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public Builder addPart(String name, String fileName, File file) {
            parts.addFormDataPart(name, fileName, RequestBody.create(OCTET_STREAM, file));
            return this;
        }

        public Builder addPart(String name, String fileName, byte[] data) {
            parts.addFormDataPart(name, fileName, RequestBody.create(OCTET_STREAM, data));
            return this;
        }

        public Builder addParam(String name, String value) {
            // A null field value is sent as an empty string.
            parts.addFormDataPart(name, value == null ? "" : value);
            return this;
        }

        public HttpRequestBody build() {
            return new MultipartRequest(parts);
        }
    }
}
