/*
 * The public fields are filled in after construction; only the message is set here, so any field
 * left alone stays 0, false or null.
 */
package com.velreren.net.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * A failed request, with the server's answer when there was one.
 */
public class NetworkException extends Exception {
    public InputStream content;
    public long contentLength;
    public byte[] data;
    public String finalUrl;
    public Map<String, String> headers;
    public String httpVersion;
    public Map<String, List<String>> multiHeaders;
    public boolean notModified;
    public String protocolType;
    public String stringContent;
    public int statusCode;
    public long networkTimeMs;

    public NetworkException(String message) {
        super(message);
    }
}
