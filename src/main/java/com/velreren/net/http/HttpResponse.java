/*
 * Carries one request's outcome. Its fields can only be written through ResponseBuilder, which
 * fills them in any order and then casts the response to the caller's body type.
 */
package com.velreren.net.http;

import java.util.List;
import java.util.Map;

/**
 * The answer to one request: the parsed body, status, headers and final url, or the error that
 * stopped it.
 */
public class HttpResponse<T> {
    private T body;
    private int code;
    private Map<String, List<String>> headers;
    private String url;
    private long contentLength;
    private Exception error;

    public T getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public long getContentLength() {
        return contentLength;
    }

    public Exception getError() {
        return error;
    }

    /**
     * Needs both no error and a 2xx code: 204 passes, 304 fails, 200 with an error fails, and an
     * unset code of 0 fails.
     */
    public boolean isSuccessful() {
        return error == null && code >= 200 && code < 300;
    }

    public static class ResponseBuilder<T> {
        /**
         * Holds an untyped response so that body() accepts any object; build() returns this same
         * instance, so later setter calls still change it.
         */
        private final HttpResponse<Object> response = new HttpResponse<>();

        public ResponseBuilder<T> body(Object body) {
            response.body = body;
            return this;
        }

        public ResponseBuilder<T> code(int code) {
            response.code = code;
            return this;
        }

        public ResponseBuilder<T> headers(Map<String, List<String>> headers) {
            response.headers = headers;
            return this;
        }

        public ResponseBuilder<T> url(String url) {
            response.url = url;
            return this;
        }

        public ResponseBuilder<T> contentLength(long contentLength) {
            response.contentLength = contentLength;
            return this;
        }

        public ResponseBuilder<T> error(Exception error) {
            response.error = error;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <R> HttpResponse<R> build() {
            // The cast through a wildcard is unchecked, so a body of the wrong type shows up only
            // as a ClassCastException where getBody is used.
            return (HttpResponse<R>) (HttpResponse<?>) response;
        }
    }
}
