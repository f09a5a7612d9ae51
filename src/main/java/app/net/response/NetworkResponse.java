package app.net.response;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Protocol;
import okhttp3.Request;

/**
 * The raw answer of one network try: status, body stream, headers and the url that answered at last.
 */
public class NetworkResponse {
    public final int statusCode;
    public InputStream content;
    public long contentLength;
    public Map<String, String> headers;
    public Map<String, List<String>> headerFields;
    public String finalUrl;
    private Protocol protocol;
    private Request request;

    public NetworkResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
