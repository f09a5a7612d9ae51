// Stand-in for the http client of the bos object storage SDK that the uploader was built on: signs and sends one request with OkHttp.
package com.velreren.upload.bos.http;

import com.velreren.d.bos.request.model.SessionCredentials;

import java.io.InputStream;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One bos request as BosRepository builds it, before BosClient signs and sends it.
 */
public final class HttpRequest {
    private final URI uri;
    private String method = "GET";
    private SessionCredentials credentials;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private InputStream body;

    public HttpRequest(URI uri) {
        this.uri = uri;
    }

    public URI getUri() {
        return uri;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public SessionCredentials getCredentials() {
        return credentials;
    }

    public void setCredentials(SessionCredentials credentials) {
        this.credentials = credentials;
    }

    public void addParameter(String name, String value) {
        parameters.put(name, value);
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public InputStream getBody() {
        return body;
    }

    public void setBody(InputStream body) {
        this.body = body;
    }
}
