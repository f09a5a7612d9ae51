package com.velreren.net.http;

/**
 * The body of a request: its content (text, bytes, a form map or a multipart form), content type
 * and kind.
 */
public class HttpBody<T> {

    public enum BodyType {
        STRING_BODY, JSON_BODY, FORM_BODY, BYTE_ARRAY_BODY, POST_FILE_BODY
    }

    private final T content;
    private final String contentType;
    private final BodyType type;

    public HttpBody(T content, String contentType, BodyType type) {
        this.content = content;
        this.contentType = contentType;
        this.type = type;
    }

    public T getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public BodyType getType() {
        return type;
    }

    /**
     * The media type part of the content type, e.g. "application/json".
     */
    public String getMediaType() {
        if (contentType == null) {
            return null;
        }
        int i = contentType.indexOf(';');
        return (i < 0 ? contentType : contentType.substring(0, i)).trim();
    }

    /**
     * The charset named in the content type, UTF-8 when none is.
     */
    public String getCharset() {
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return "UTF-8";
    }
}
