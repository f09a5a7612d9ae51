package app.net.context;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One answer of the server (or of the cache) as a parser gets it: the status, the headers, the body as bytes
 * or as a stream, and the body as text.
 */
public class ParseContext {

    public int statusCode = 200;
    public String statusText;
    public byte[] data;
    public InputStream stream;
    /** Where the stream comes from (a cache file's path and the like), when the body is a stream. */
    public String streamInfo;
    public String text;
    public Map<String, String> headers;
    public boolean notModified;
    public long receivedAt = System.currentTimeMillis();
    public long ttl = -1;
    public String etag;
    public String contentType;
    /** Every value of each header, as OkHttp gives them. */
    public Map<String, List<String>> multiHeaders;
    public long contentLength = -1;
    /** The url that answered, after redirects. */
    public String finalUrl;
    public String httpVersion;
    public String protocolType;

    public ParseContext(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers != null ? headers : new HashMap<String, String>();
        this.text = data == null ? null : new String(data, Charset.forName("UTF-8"));
        this.etag = this.headers.get("ETag");
        this.contentType = this.headers.get("Content-Type");
    }

    public ParseContext(InputStream stream, Map<String, String> headers, String streamInfo) {
        this((byte[]) null, headers);
        this.stream = stream;
        this.streamInfo = streamInfo;
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300 || notModified;
    }
}
